/*
 * Composes one clickable question row inside a constraint layout and records the resulting
 * constraints. Each composition marks the content tracker, sets the composition source to Content
 * if it is still Unknown, resets the scope and lays out the HTML-rendered question text. After the
 * composition is applied, it snapshots the scope's constraints: the first snapshot fills both
 * start and end states, and later snapshots go to the channel.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet

import com.zoho.survey.core.util.StringUtils

import kotlinx.coroutines.channels.Channel

@Composable
fun ConstraintLayoutScope.ShowQuestionJumpItemContent(
    contentTracker: MutableState<Unit?>,
    compositionSource: Ref<CompositionSource>,
    channel: Channel<RawConstraintSet>,
    startState: MutableState<RawConstraintSet?>,
    endState: MutableState<RawConstraintSet?>,
    questionMsg: String,
    onSelect: (questionId: String, questionIndex: Int) -> Unit,
    qId: String,
    qnIndex: Int
) {

    // Assigning on every composition records in the shared state that this content has run.
    contentTracker.value = Unit
    // Only an Unknown source is overwritten, so a source already set elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Resetting clears earlier references so that each recomposition builds them afresh.
    reset()

    // The first reference is not used; the third is reserved for a divider.
    val (_, textRef, dividerRef) = createRefs()

    Text(
        text = StringUtils.getHTMLText(questionMsg),
        modifier = Modifier
            .constrainAs(textRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.matchParent
                height = Dimension.preferredWrapContent
            }
            .padding(horizontal = 15.dp, vertical = 15.dp)
            .clickable {
                // A click passes back the row's question id and index, not its text.
                onSelect(qId, qnIndex)
            },
        textAlign = TextAlign.Left,
    )

    SideEffect {
        // Cloning keeps the snapshot separate from the scope's container, which later resets
        // change.
        val raw = containerObject.clone()
        val constraintSet = RawConstraintSet(raw)
        // Once both states are set, trySend is used because it does not suspend inside SideEffect,
        // so a full channel drops the set.
        if (startState.value != null && endState.value != null) {
            channel.trySend(constraintSet)
        } else {
            // On the first run, or if either state is null, one snapshot becomes both start and
            // end.
            startState.value = constraintSet
            endState.value = startState.value
        }
    }
}
