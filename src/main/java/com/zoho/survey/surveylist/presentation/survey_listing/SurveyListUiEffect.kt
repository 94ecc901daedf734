package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.domain.model.details.Collector

/**
 * Each effect carries only the data needed to act on it.
 */
sealed interface SurveyListUiEffect {
    data class SendBroadcast(
        val action: String,
    ) : SurveyListUiEffect

    data class ShowError(
        val message: String,
    ) : SurveyListUiEffect

    data class ShowShareDialog(val collector: Collector) : SurveyListUiEffect

    /**
     * This has no payload, so every instance is equal.
     */
    data object RefreshAfterShare : SurveyListUiEffect

    // The stored list and settings are cleared; the screen finishes the sign-out.
    data object LogoutSuccessful : SurveyListUiEffect
}
