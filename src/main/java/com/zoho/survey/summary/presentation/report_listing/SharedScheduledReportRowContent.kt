/*
 * Draws one report row inside a ConstraintLayout, with the report name on the left filling the
 * space up to an edit icon pinned to the right. Tapping the icon opens either the scheduled-report
 * or the shared-report edit screen, depending on the view model. Each composition marks the
 * content as tracked, rebuilds the row's constraints from scratch, and after composing either
 * seeds the start and end constraint-set states or sends the new set through the channel.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import kotlinx.coroutines.channels.Channel

@Suppress("PrivatePropertyName")
internal class SharedScheduledReportRowContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val navController: NavHostController,
    private val viewModel: ReportListingViewModel,
    private val position: Int,
    private val reportItem: ScheduledReportListItem
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Content is recorded as the source only when none is known yet; any other value already
        // set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.apply {
            // Clears the references and constraints from the previous pass, so the refs created
            // below start fresh instead of piling up across recompositions.
            reset()
            // The first ref is the name and the second is the icon; the constraints below rely on
            // this order.
            val (reportName, editIcon) = createRefs()
            Row(verticalAlignment = Alignment.Top,horizontalArrangement = Arrangement.Start, modifier = Modifier
                .padding(start = 15.dp)
                .wrapContentSize()
                .constrainAs(editIcon){
                    // Linking both top and bottom to the parent centers the icon vertically at the
                    // right edge.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable {
                    // Both branches pass the same arguments and differ only in the destination.
                    // The id comes from the view model's current list at position, not from
                    // reportItem, so at tap time reportList.value must be an ArrayList that holds
                    // an element at that index.
                    if(viewModel.isScheduledReport()){
                        navController.navigate(
                            Destinations.EditScheduledReport.passId(
                                viewModel.isShared(),
                                viewModel.surveyId,
                                (viewModel.reportList.value as ArrayList<ScheduledReportListItem>)[position].id,
                                true
                            )
                        )
                    }
                    else{
                        navController.navigate(
                            Destinations.EditSharedReport.passId(
                                viewModel.isShared(),
                                viewModel.surveyId,
                                (viewModel.reportList.value as ArrayList<ScheduledReportListItem>)[position].id,
                                true
                            )
                        )
                    }
                }) {
                Icon(imageVector = Icons.Default.Edit, contentDescription = "Edit")
            }

            Text(reportItem.name, modifier = Modifier.constrainAs(reportName) {
                start.linkTo(parent.start)
                // Ending at the icon's start, together with fillToConstraints, makes the text take
                // exactly the gap left of the icon, so long names do not run under it.
                end.linkTo(editIcon.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            }, colorResource(R.color.drawer_item_unselected), style = MaterialTheme.typography.titleMedium)

            SideEffect {
                // The first pass seeds both constraint sets; later passes send the new set to the channel.
                val constraintSet = RawConstraintSet(scope.containerObject.clone())
                // If either state is still null, both are set to the same set, so start and end
                // match at first.
                if (start.value == null || end.value == null) {
                    start.value = constraintSet
                    end.value = start.value
                } else {
                    // trySend does not suspend; if the channel cannot take the set, it is dropped
                    // because the result is ignored.
                    channel.trySend(constraintSet)
                }
            }
        }
    }
}
