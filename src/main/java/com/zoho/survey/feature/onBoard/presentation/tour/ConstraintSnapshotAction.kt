/*
 * Snapshots the layout scope's constraints after composition and sends the copy either into the
 * start and end states or onto the channel.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit
{
    override fun invoke()
    {
        // Cloning detaches the snapshot from the scope, which is reset and filled again on the
        // next composition.
        val localCopy = RawConstraintSet(scope.containerObject.clone())
        // If either state is still empty, both receive the same copy.
        if (start.value == null || end.value == null) {
            start.value = localCopy
            end.value = start.value
        } else {
            // trySend does not suspend, which suits a plain side-effect callback.
            channel.trySend(localCopy)
        }
    }
}
