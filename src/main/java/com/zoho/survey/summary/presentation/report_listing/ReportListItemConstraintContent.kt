/*
 * Composes a report list item inside a ConstraintLayoutScope: a clickable edit icon pinned to the
 * end, and a title that fills the space before it. Each composition writes contentTracker, resets
 * the scope and creates fresh references. A SideEffect then runs ConstraintSetSideEffect, which
 * seeds start and end on its first run and sends later constraint sets through the channel.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.zoho.survey.summary.R
import kotlinx.coroutines.channels.Channel

@Composable
internal fun ReportListItemConstraintContent(
    contentTracker: MutableState<Any?>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onEditClick: () -> Unit,
    reportName: String
) {
    // Written on every composition; ConstraintLayoutMeasurePolicy reads this state during measure.
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content; any other value already set is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Resets the scope before references are created, so each composition builds its constraints
    // from a cleared scope.
    scope.reset()

    // The destructuring order decides the roles: the first reference becomes the title and the
    // second the icon.
    val (title, icon) = scope.createRefs()
    with(scope) {
        Row(
            modifier = Modifier
                .padding(15.dp, 0.dp, 0.dp, 0.dp)
                .wrapContentSize()
                .constrainAs(ref = icon, constrainBlock = EditIconConstraints)
                .clickable {
                    onEditClick()
                }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = "Edit",
            )
        }

        Text(
            text = reportName,
            color = colorResource(R.color.drawer_item_unselected),
            modifier = Modifier.constrainAs(
                ref = title,
                constrainBlock = remember(icon) {
                    TitleConstraints(icon)
                }),
            style = MaterialTheme.typography.titleMedium
        )
    }

    // Remembered per scope and channel pair; start and end are captured when that pair is first
    // seen and are not refreshed if different states are passed later.
    SideEffect(
        remember(scope, channel) {
            val sideEffect = ConstraintSetSideEffect(scope, start, end, channel)
            sideEffect
        }
    )

}
