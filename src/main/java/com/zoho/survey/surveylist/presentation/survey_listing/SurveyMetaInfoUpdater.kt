/*
 * Stores received survey metadata in the view model's UI state and leaves every other state field
 * as it was.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.domain.model.SurveyMetaData

internal class SurveyMetaInfoUpdater(private val viewModel: SurveyListBaseViewModel) {
    suspend operator fun invoke(metaData: SurveyMetaData) {
        viewModel.updateState { s -> s.copy(surveyMetaData = metaData) }
    }
}
