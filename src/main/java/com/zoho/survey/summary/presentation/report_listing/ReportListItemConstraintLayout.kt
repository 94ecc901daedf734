/*
 * Fills a caller-supplied ConstraintLayoutScope with an edit button and a report title, following
 * the pattern ConstraintLayout uses for its own content. It touches contentTracker, records the
 * scope's helper hash, resets the scope, builds the constrained children, then compares the hash.
 * onHelpersChanged is called only when that hash differs.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.zoho.survey.summary.R

// Content of the report list item's ConstraintLayout: an edit button and the report title.
@Composable
fun ReportListItemConstraintLayout(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onEditClick: () -> Unit,
    reportName: String
) {
    // Writing the state on every composition notifies whatever reads contentTracker that the
    // content has been rebuilt.
    contentTracker.value = Unit
    val helpersHashCode = scope.helpersHashCode
    // Reset must come after reading the hash and before createRefs, so earlier refs and
    // constraints are cleared.
    scope.reset()

    with(scope) {
        val (pdfText, editIcon) = scope.createRefs()
        Row(
            Modifier
                .padding(start = 15.dp)
                .wrapContentSize()
                .constrainAs(editIcon) {
                    // Linking both top and bottom to the parent centres the icon vertically.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable { onEditClick() },
            Arrangement.Start,
            Alignment.Top
        ) {
            Icon(
                painter = painterResource(id = com.zoho.survey.summary.R.drawable.ic_edit),
                contentDescription = "Edit"
            )
        }

        // Report Title Text
        Text(
            text = reportName,
            modifier = Modifier.constrainAs(pdfText) {
                // The title starts 8dp after the icon's end, so the two never overlap.
                start.linkTo(editIcon.end, margin = 8.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
            color = colorResource(id = R.color.drawer_item_unselected),
            style = MaterialTheme.typography.titleMedium
        )
    }

    // A changed hash means this pass altered the layout helpers. SideEffect defers the callback
    // until composition has been applied.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect {
            onHelpersChanged()
        }
    }
}
