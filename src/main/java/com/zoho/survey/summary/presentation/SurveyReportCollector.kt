/*
 * Feeds survey-report results into the view model's summaryReports, loading flag, surveyPresent
 * and error values.
 */
package com.zoho.survey.summary.presentation

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.defaultSummary.DefaultSummary

import kotlinx.coroutines.flow.FlowCollector

class SurveyReportCollector(

    private val model: ReportBaseViewModel,
) : FlowCollector<Resource<DefaultSummary?>> {

    override suspend fun emit(response: Resource<DefaultSummary?>) {

        when (response) {
            is Resource.Success -> {
                // A success with null data changes nothing, so loading stays as it was.
                response.data?.let { defaultSummary ->
                    model.summaryReports.value = defaultSummary
                    model._isLoading.value = false
                    model.surveyPresent.value = true
                }
            }

            is Resource.Error -> {
                // An error also sets surveyPresent to true, as a success with data does, and it
                // publishes the message.
                model._isLoading.value = false
                model.surveyPresent.value = true
                model.error.value = response.message.toString()
            }

            is Resource.Loading -> {
                model._isLoading.value = true
            }
        }
    }
}
