/*
 * Feeds survey-detail results into the view model. A success with data stores the detail and
 * clears loading, an error clears loading, and a loading emission sets it.
 */
package com.zoho.survey.summary.presentation

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

import kotlinx.coroutines.flow.FlowCollector

class SurveyDetailCollector(

    private val model: ReportBaseViewModel,
) : FlowCollector<Resource<SurveyDetail>> {

    override suspend fun emit(response: Resource<SurveyDetail>) {
        when (response) {
            is Resource.Success -> {
                // A success with null data changes nothing, leaving the loading flag as it was.
                response.data?.let { surveyDetail ->
                    model.surveyDetail.value = surveyDetail
                    model._isLoading.value = false
                }
            }
            is Resource.Error -> {
                model._isLoading.value = false
            }
            is Resource.Loading -> {
                model._isLoading.value = true
            }
        }
    }
}
