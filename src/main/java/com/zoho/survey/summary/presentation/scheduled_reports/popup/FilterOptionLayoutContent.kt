/*
 * Lays out one filter option row inside a shared ConstraintLayout scope, with a title that
 * stretches toward a tick icon shown only for the selected option. Each composition marks the
 * content tracker and composition source, rebuilds the scope's references and constraints, and
 * then snapshots the resulting constraint set after composition. The two helper states and the
 * channel connect this content to the code that consumes those snapshots.
 */
package com.zoho.survey.summary.presentation.scheduled_reports.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.zoho.survey.resources.R
import kotlinx.coroutines.channels.Channel

@Composable
fun FilterOptionLayoutContent(
    contentTracker: MutableState<Unit>, compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope, channel: Channel<RawConstraintSet>,
    constrainsHelper: MutableState<RawConstraintSet?>,
    constrainsHelper2: MutableState<RawConstraintSet?>, title: String, isSelected: Boolean
) {
    contentTracker.value = Unit
    // Only an Unknown source is upgraded to Content; any source already set is left as it is.
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    with(scope) {
        // Clears the references and constraints from the previous composition so that createRefs
        // and the constrainAs blocks start fresh on each pass.
        reset()
        val (titleRef, doneIcon) = createRefs()
        Text(
            modifier = Modifier.constrainAs(titleRef) {
                this.start.linkTo(parent.start)
                this.end.linkTo(doneIcon.start)
                // The width spans exactly the gap from the parent start to the icon's start, so a
                // long title stops before the tick instead of overlapping it.
                this.width = Dimension.fillToConstraints
            }.padding(horizontal = 15.dp, vertical = 0.dp),
            text = title, fontSize = 17.sp
        )

        Row(
            modifier = Modifier.constrainAs(doneIcon) {
                // Linking both top and bottom to the parent centres the icon vertically at the
                // row's end.
                this.end.linkTo(parent.end)
                this.top.linkTo(parent.top)
                this.bottom.linkTo(parent.bottom)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Row is always placed, so the doneIcon anchor exists even when the option is not
            // selected, and the title still links to it.
            if (isSelected) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_tick),
                    contentDescription = "Done",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
        SideEffect {
            // The first pass stores the initial constraint set; later passes send the new set to the channel.
            val tempConstraint = RawConstraintSet(scope.containerObject.clone())
            if (constrainsHelper.value != null && constrainsHelper2.value != null) {
                // trySend does not suspend; if the channel cannot accept the set, this snapshot is
                // dropped.
                channel.trySend(tempConstraint)
            } else {
                constrainsHelper.value = tempConstraint
                // Both helpers now hold the same set, so every later pass takes the channel
                // branch.
                constrainsHelper2.value = constrainsHelper.value
            }
        }
    }
}
