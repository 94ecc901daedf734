/*
 * Declares a closed set of two shared-survey events, Logout and Refresh, each a singleton object.
 */
package com.zoho.survey.surveylist.presentation.survey_shared

sealed class SurveySharedEvent {
    object Logout: SurveySharedEvent()
    object Refresh: SurveySharedEvent()
}
