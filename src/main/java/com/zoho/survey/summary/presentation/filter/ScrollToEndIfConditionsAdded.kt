package com.zoho.survey.summary.presentation.filter

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * scroll point to end of the screen if the condition added otherwise no action
 */
suspend fun scrollToEndIfConditionsAdded(
    conditionSortOrder: SnapshotStateList<String>,
    initialConditionCount: Int,
    mainScrollState: ScrollState,
) {
    if (conditionSortOrder.size > initialConditionCount) {
        // ScrollState clamps the target to its maxValue, so Int.MAX_VALUE lands exactly at the
        // end.
        mainScrollState.animateScrollTo(Int.MAX_VALUE)
    }
}
