package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll wrapper to scroll to a particular question
 *
 * @param lazyListState -> State of [LazyListState]
 * @param index -> Index of item that should be scrolled into
 */
suspend fun scrollToQuestionItem(lazyListState: LazyListState, index: Int) {
    // Jumps without animation, placing the item at once instead of scrolling through the list.
    lazyListState.scrollToItem(
        index = index
    )
}
