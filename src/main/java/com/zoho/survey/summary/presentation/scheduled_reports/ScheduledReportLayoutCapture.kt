/*
 * Copies the constraint layout scope's current constraints after composition and sends the copy to
 * one of two places, depending on whether the start and end states are already set.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class ScheduledReportLayoutCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newConstraintSet: RawConstraintSet = RawConstraintSet(
            scope
                .containerObject.clone()
        )
        // On the first run both states are null, so the copy seeds start and end; on later runs it
        // only goes into the channel, where trySend fails without suspending if the channel cannot
        // accept it.
        if (start.value != null && end.value != null) {
            channel.trySend(newConstraintSet)
        } else {
            start.value = newConstraintSet
            // End gets the very same set as start, so both begin identical.
            end.value = start.value
        }
    }
}
