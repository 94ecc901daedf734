/*
 * Copies the survey's created date into the view model, but only when a survey detail request
 * succeeds. Loading, errors, and a null or empty date all leave the earlier value in place.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import kotlinx.coroutines.flow.FlowCollector

/** Collector registered by [IndividualViewModel.onDateFilterClicked]. */
internal class DateFilterSurveyDetailCollector(
    private val viewModel: IndividualViewModel,
) : FlowCollector<Resource<SurveyDetail>> {
    override suspend fun emit(value: Resource<SurveyDetail>) {
        if (value is Resource.Success) {
            if (!value.data?.createdDate.isNullOrEmpty()) {
                viewModel.createdDate = value.data?.createdDate ?: ""
            }
        }
    }
}
