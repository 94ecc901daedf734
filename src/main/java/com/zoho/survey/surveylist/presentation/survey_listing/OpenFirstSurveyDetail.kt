/*
 * Asks the view model to open the detail screen for the first survey in the paged list.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.paging.compose.LazyPagingItems

import com.zoho.survey.surveylist.domain.model.SurveyListing

fun openFirstSurveyDetail(
    surveyList: LazyPagingItems<SurveyListing>,
    surveyListViewModel: SurveyListBaseViewModel
) {
    // Returns null while row 0 is still a placeholder, and then nothing is requested; the list
    // must hold at least one item.
    val survey = surveyList[0]
    survey?.let {
        surveyListViewModel.onAction(
            SurveyListUiAction.SurveyDetailRequested(
                surveyListViewModel.isShared,
                it.id,
                it.uniqueURL.orEmpty(),
                it.surveyLockStatus,
                0
            )
        )
    }
}
