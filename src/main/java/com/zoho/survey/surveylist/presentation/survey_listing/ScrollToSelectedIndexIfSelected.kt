/*
 * Scrolls the list to the index stored in the view model's UI state, but only when that index is
 * above -1.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun scrollToSelectedIndexIfSelected(
    scope: CoroutineScope,
    surveyListViewModel: SurveyListBaseViewModel,
    listState: LazyListState
) {
    if (surveyListViewModel.uiState.value.selectedIndex > -1) {
        // The scroll runs in a new coroutine, so the function returns before the scroll happens.
        scope.launch {
            try {
                // The index is read again here, so it may have changed since the check.
                listState.scrollToItem(surveyListViewModel.uiState.value.selectedIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
