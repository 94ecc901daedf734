/*
 * Lays out one shared-report row as a constraint layout: a label at the start, a value filling the
 * middle and a right-arrow icon at the end, all on one horizontal chain. Each content pass resets
 * the scope and declares the constraints again. After commit, it copies them into a
 * RawConstraintSet that either seeds the start and end states or goes down the channel.
 */
package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import kotlinx.coroutines.channels.Channel
import androidx.constraintlayout.compose.RawConstraintSet

/**
 * Invoked by Compose with a composer and change flags; every state, scope and channel it touches
 * arrives through the constructor.
 */
class ReportOptionRowConstraints(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val label: String,
    private val value: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // When the low two flag bits equal 2 and the composer allows skipping, the whole group is
        // skipped and the previous output is kept.
        if ((p2 and 0b0011) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -74958949, p2, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
        )

        contentTracker.value = Unit
        // Only an Unknown source is upgraded to Content; any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
        // Clears the refs and constraints from the previous pass so this pass declares them from
        // scratch.
        scope.reset()
        with(scope) {
            val (labelRef, valueRef, iconRef) = createRefs()
            // SpreadInside puts the label and icon at the chain ends and spreads the free space
            // between the items.
            val groupRef = createHorizontalChain(labelRef, valueRef, iconRef, chainStyle = ChainStyle.SpreadInside)

            constrain(groupRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }

            // Pinned to the parent end and centred vertically by linking both top and bottom.
            Icon(
                painter = painterResource(R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                tint = MaterialTheme.colorScheme.onSurface
            )

            Text(
                text = label,
                style = TextStyle(fontSize = 16.sp),
                color = Color(StringUtils.getColorVal(R.color.share_report_edit_unselected_bg)),
                modifier = Modifier.constrainAs(labelRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                textAlign = TextAlign.Start
            )

            // Stretches from the label's end to the icon's start, so with End alignment the text
            // sits beside the arrow.
            Text(
                text = value,
                style = TextStyle(fontSize = 16.sp),
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.constrainAs(valueRef) {
                    start.linkTo(labelRef.end)
                    end.linkTo(iconRef.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.End
            )
        }
        // Sends the new constraint set once both states are initialised; otherwise seeds them with it
        SideEffect {
            // The container is cloned because the next pass resets the scope, which would
            // otherwise change the set already handed on.
            RawConstraintSet(scope.containerObject.clone()).apply {
                if (start.value != null && end.value != null) {
                    // trySend never suspends; if the channel cannot take the set, it is dropped
                    // for this pass.
                    channel.trySend(this)
                }
                else {
                    start.value = this
                    // Both states hold the same first set, so the next pass takes the send branch.
                    end.value = start.value
                }
            }
        }
        // Closes the trace event only when one was opened above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
