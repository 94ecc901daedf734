package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

internal class CollectorDataHandler(private val viewModel: SurveyListBaseViewModel, private val surveyId: String) {
    suspend operator fun invoke(it: Collector) {
        // Captured before the state update, so navigation below uses the detail as it was before.
        val temp = viewModel.uiState.value.surveyDetail
        // Marks the survey launched locally and hides the create-collector UI before the server
        // refresh.
        viewModel.updateState { s -> s.copy(showCreateCollector = false, surveyDetail = temp?.copy(status = "launched"), collector = it) }
        // With no loaded detail, navigation is skipped but state and data still refresh.
        if (temp != null) {
            viewModel.navigator.navigate(Destinations.ShareSurvey.passId(
                true,
                temp.name,
                temp.id,
                it.uniqueURL.toString(),
                true,
                false
            ))
        }
        // Both reloads run whether or not navigation happened.
        viewModel.getSurveyData(surveyId, null)
        viewModel.getFilteredSurveys()
    }
}
