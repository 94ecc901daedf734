/*
 * Reacts to a newly created collector by closing the create-collector view, marking the current
 * survey detail launched, opening the share screen for it, then reloading that survey and the
 * filtered list.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

internal class CollectorDataHandler(private val viewModel: SurveyListBaseViewModel, private val surveyId: String) {
    suspend operator fun invoke(collector: Collector) {
        val previousDetail = viewModel.uiState.value.surveyDetail
        viewModel.updateState { s -> s.copy(showCreateCollector = false, surveyDetail = previousDetail?.copy(status = "launched"), collector = collector) }
        // With no loaded detail, the collector is still stored but the share screen is skipped.
        if (previousDetail != null) {
            viewModel.navigator.navigate(Destinations.ShareSurvey.passId(
                true,
                previousDetail.name,
                previousDetail.id,
                collector.uniqueURL.toString(),
                true,
                false
            ))
        }
        viewModel.getSurveyData(surveyId, null)
        viewModel.getFilteredSurveys()
    }
}
