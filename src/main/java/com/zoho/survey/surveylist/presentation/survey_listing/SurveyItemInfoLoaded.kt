/*
 * Stores meta data built from a loaded survey listing and clears isUpdatingPrefs, the flag that
 * ResourceCollector's default loading handler sets.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.domain.model.SurveyListing

internal fun SurveyListBaseViewModel.onSurveyItemInfoLoaded(surveyItemInfo: SurveyListing) {
    updateState {
        it.copy(
            isUpdatingPrefs = false,
            surveyMetaData = surveyItemInfo.toSurveyMetaData(),
        )
    }
}
