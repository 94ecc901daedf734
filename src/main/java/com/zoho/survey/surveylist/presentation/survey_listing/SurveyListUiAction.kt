/*
 * Closed set of user intents the survey list screen sends to its handler; being sealed, a when
 * over it must cover every case.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

sealed interface SurveyListUiAction {
    data class SearchQueryChanged(val query: String) : SurveyListUiAction
    data class FilterQueryChanged(val query: String) : SurveyListUiAction
    /**
     * Unlike CollectorRequested, this also carries a nullable lockedStatus and the selected index.
     */
    data class SurveyDetailRequested(
        val isShared: Boolean,
        val surveyId: String,
        val uniqueUrl: String,
        val lockedStatus: String?,
        val selectedIndex: Int,
    ) : SurveyListUiAction
    data class CollectorRequested(
        val isShared: Boolean,
        val surveyId: String,
        val uniqueUrl: String,
    ) : SurveyListUiAction
    data object CloseDetailView : SurveyListUiAction
    data object Refresh : SurveyListUiAction
    data object Logout : SurveyListUiAction
    data object CloseAccount : SurveyListUiAction
}
