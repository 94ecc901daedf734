/*
 * Turns each Resource emitted by the create-survey flow into BlankSurveyViewModel state. On
 * success it logs an analytics event with the name and category, then stores the new id and marks
 * the survey created. On error it stops loading and sets errorMsg, and loading emissions set
 * isLoading.
 */
package com.zoho.survey.builder.presentation.create_survey.blank_survey

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class CreateSurveyCollector(private val viewModel: BlankSurveyViewModel) : FlowCollector<Resource<SurveyDetail>> {
    override suspend fun emit(resource: Resource<SurveyDetail>) {
        when (resource) {
            is Resource.Success -> {
                val bundle = JSONObject().apply {
                    put(
                        "name", viewModel.surveyName.value
                    )

                    put(
                        "category", viewModel.surveyCategory.value
                    )
                }
                AppticsUtil.trackEvent(
                    "v2_create_empty_survey", "v2_create_survey", bundle
                )
                viewModel.isLoading.value = false
                // A null data or id becomes the text "null" here, not an empty string.
                viewModel.surveyId.value = resource.data?.id.toString()
                // Set after surveyId, so anything reacting to this flag reads the new id.
                viewModel.isSurveyCreated.value = true
            }
            is Resource.Error -> {
                viewModel.isLoading.value = false
                // A null message is shown as "null".
                viewModel.errorMsg.value = resource.message.toString()
            }
            is Resource.Loading -> {
                viewModel.isLoading.value = resource.isLoading
            }
        }
    }
}
