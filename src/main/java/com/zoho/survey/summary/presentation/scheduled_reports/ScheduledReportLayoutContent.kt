/*
 * Composable body that builds a one-row constraint layout with a label on the left, a value in the
 * middle and an arrow icon on the right. It resets the scope and creates three references. It
 * links them in a spread-inside horizontal chain, then constrains each child with the shared
 * constraint objects. After each composition, a side effect copies the scope's constraints into
 * the start and end states or the channel.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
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
import androidx.constraintlayout.compose.RawConstraintSet

import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R

import kotlinx.coroutines.channels.Channel

@Composable
fun ScheduledReportLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    label: String,
    value: String
) {
    contentTracker.value = Unit
    // Only an Unknown source is changed to Content; any other value is left as it is.
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the references and constraints left from the previous composition before new
    // references are created.
    scope.reset()
    val createRefs = scope.createRefs()
    val bodyRef: String = label
    val valueRef: String = value

    // Destructuring takes the first three references in order: label, the middle value slot (held
    // in separatorRef) and icon.
    val (labelRef, separatorRef, iconRef) = createRefs
    // SpreadInside places the first and last elements at the chain's ends and spreads the free
    // space between them, so the label sits at the start and the icon at the end.
    val container = scope.createHorizontalChain(labelRef, separatorRef, iconRef, chainStyle = ChainStyle.SpreadInside)

    scope.constrain(container, ScheduledReportChainConstraint)

    Icon(
        painter = painterResource(id = R.drawable.ic_right_arrow),
        contentDescription = null,
        modifier = with(scope) {
            Modifier.constrainAs(iconRef, ScheduledReportIconConstraint)
        },
        tint = MaterialTheme.colorScheme.onSurface
    )


    Text(
        text = bodyRef,
        modifier = with(scope) {
            Modifier.constrainAs(labelRef, ScheduledReportLabelConstraint)
        },
        color = Color(StringUtils.getColorVal(R.color.share_report_edit_unselected_bg)),
        textAlign = TextAlign.Start,
        style = TextStyle(
            fontSize = 16.sp,
        )
    )

    // Keyed on both references, so a new constraint object is made only when either reference
    // changes; otherwise the same instance is reused across recompositions.
    val valueConstraint = remember(labelRef, iconRef) {
        ScheduledReportValueConstraint(
            labelRef, iconRef
        )
    }

    Text(
        text = valueRef,

        //value
        modifier = with(scope) {
            // The value fills the gap between the label and the icon, and with TextAlign.End its
            // text sits against the icon side.
            Modifier.constrainAs(separatorRef, valueConstraint)
        },

        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.End,
        style = TextStyle(
            fontSize = 16.sp,
        )
    )

    // Hands the freshly built constraint set to the layout after each composition
    SideEffect(remember(scope, channel) { ScheduledReportLayoutCapture(scope, start, end, channel) })
}
