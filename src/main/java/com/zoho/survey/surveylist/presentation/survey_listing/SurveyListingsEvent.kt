/*
 * Sealed hierarchy of survey listing actions, so a `when` over it can cover every case: singleton
 * objects for actions without data, and data classes carrying their inputs.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

sealed class SurveyListingsEvent {
    object Refresh : SurveyListingsEvent()

    object Logout : SurveyListingsEvent()

    object CloseAccount : SurveyListingsEvent()

    data class OnFilterQueryChange(val query: String) : SurveyListingsEvent()
    data class OnSearchListing(val query: String) : SurveyListingsEvent()
    /**
     * Carries the same three values as Collector; only the subtype tells the two requests apart.
     */
    data class SurveyDetail(val isShared: Boolean, val surveyId: String, val uniqueUrl: String) : SurveyListingsEvent()
    data class Collector(val isShared: Boolean, val surveyId: String, val uniqueUrl: String) : SurveyListingsEvent()
}
