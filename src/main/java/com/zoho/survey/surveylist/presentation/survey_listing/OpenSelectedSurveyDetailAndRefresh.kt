/*
 * Clears the share-clicked flag, resends a detail event for the selected survey, then refreshes
 * the list and scrolls back to the top.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems

import com.zoho.survey.surveylist.domain.model.SurveyListing

suspend fun openSelectedSurveyDetailAndRefresh(
    surveyListViewModel: SurveyListBaseViewModel,
    surveyList: LazyPagingItems<SurveyListing>,
    listState: LazyListState
) {
    surveyListViewModel.isSurveyShareClicked().value = false
    // -1 means no selection; for example, selectedIndex 3 with itemCount 3 fails the upper bound
    // and skips the detail event.
    if (surveyListViewModel.selectedIndex.value > -1 && surveyListViewModel.selectedIndex.value < surveyList.itemCount) {
        val survey = surveyList[surveyListViewModel.selectedIndex.value]
        survey?.let {
            surveyListViewModel.onEvent(
                SurveyListingsEvent.SurveyDetail(
                    surveyListViewModel.isShared(),
                    it.id,
                    it.uniqueURL.toString()
                )
            )
        }
    }
    // Refresh and the scroll to row 0 run whether or not a survey was selected.
    surveyListViewModel.onEvent(SurveyListingsEvent.Refresh)
    listState.scrollToItem(0)
}
