/*
 * Copies the survey's last response time into the view model, but only when a metadata request
 * succeeds. Loading, errors, and null or empty times all leave the stored date unchanged.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import kotlinx.coroutines.flow.FlowCollector

/** Collector registered by [IndividualViewModel.onDateFilterClicked]. */
internal class DateFilterMetaDataCollector(
    private val viewModel: IndividualViewModel,
) : FlowCollector<Resource<SurveyMetaData>> {
    override suspend fun emit(value: Resource<SurveyMetaData>) {
        if (value is Resource.Success) {
            if (!value.data?.lastResponseTime.isNullOrEmpty()) {
                viewModel.lastResponseDate = value.data?.lastResponseTime ?: ""
            }
        }
    }
}
