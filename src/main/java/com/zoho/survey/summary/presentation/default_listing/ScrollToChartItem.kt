package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll wrapper to scroll to a particular chart item
 *
 * @param lazyListState -> State of [LazyListState]
 * @param position -> Index of item that should be scrolled into
 */
suspend fun scrollToChartItem(lazyListState: LazyListState, position: Int) {
    // Suspends until the animation ends, so the 5-pixel nudge below starts from the reached item.
    lazyListState.animateScrollToItem(position)
    lazyListState.scrollBy(5f) // Small extra offset after reaching the item
}
