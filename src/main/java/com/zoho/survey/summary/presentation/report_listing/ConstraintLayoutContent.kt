/*
 * Lays out one scheduled report row inside a ConstraintLayout scope, with a clickable edit icon
 * and the report name placed relative to that icon. It writes a shared tracker state so the layout
 * remeasures, and it reports changed helpers after composition.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController

import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem

@Composable
fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    navController: NavHostController,
    reportListingViewModel: ReportListingViewModel,
    position: Int,
    reportItem: ScheduledReportListItem

) {
    // ConstraintLayoutPolicy reads this state during measure, so recomposing this content also
    // triggers a remeasure of the layout.
    contentTracker.value = Unit
    // This is captured before reset so the helpers declared in this pass can be compared with the
    // previous set below.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()

    with(scope) {
        val (reportText, editReportIcon) = createRefs()

        // The click handler is remembered with the controller, view model and position as keys, so
        // it is rebuilt only when one of them changes.
        Row(
            modifier = Modifier
                .padding(start = 15.dp)
                .wrapContentSize()
                .constrainAs(editReportIcon, EditIconConstraints)
                .clickable(onClick = remember(navController,reportListingViewModel,position) { EditReportClick(navController, reportListingViewModel, position) }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                Icons.Default.Edit,
                "Edit"
            );

        }
        Text(
            modifier = Modifier
                .constrainAs(reportText, TitleConstraints(editReportIcon)),
            text = reportItem.name,
            color = colorResource(id = R.color.drawer_item_unselected),
            style = MaterialTheme.typography.titleMedium
        )
    }


    // A different hash means the helper set changed in this pass, so onHelpersChanged runs as a
    // side effect once the composition is applied.
    if (scope.helpersHashCode != helpersHashCode){
        SideEffect(onHelpersChanged)
    }
}
