/*
 * Jumps the lazy list to selectedIndex at once, without an animated scroll.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToSelectedItem(
    listState: LazyListState,
    selectedIndex: Int
) {
    listState.scrollToItem(selectedIndex)
}
