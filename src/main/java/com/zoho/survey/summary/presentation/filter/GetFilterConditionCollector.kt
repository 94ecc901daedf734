/*
 * Handles the result of loading an existing filter's conditions and mirrors the request's progress
 * in the view model's isLoading flag. On success it logs a view event and stores the conditions,
 * the match-mode label and the filter name in the view model. It then asks the view model to set
 * up the questions list and the response status and time, in that order.
 */
package com.zoho.survey.summary.presentation.filter

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.filterConditions.FilterConditions

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import org.json.JSONObject

@Suppress("DEPRECATION")
internal class GetFilterConditionCollector (
    private val model: CreateFilterViewModel,
    private val surveyId: String,
    private val filterId: String
) : FlowCollector<Resource<FilterConditions>> {

    override suspend fun emit(resource: Resource<FilterConditions>) {
        when (resource) {
            is Resource.Error -> {
                model._uiState.update {
                    it.copy(
                        isLoading = false
                    )
                }
            }
            is Resource.Loading -> {
                model._uiState.update {
                    it.copy(
                        isLoading = true
                    )
                }
            }
            is Resource.Success -> {
                // When Success carries no data, nothing is stored or tracked and isLoading is left
                // as it was, but setQuestionsList and setResponseStatusAndTime still run.
                resource.data?.let { filterConditions ->
                    val eventData1 = JSONObject()
                    eventData1.put("surveyId", surveyId)
                    eventData1.put("filterId", filterId)
                    AppticsUtil.trackEvent(
                        "v2_view_filter_info",
                        "v2_filter",
                        eventData1
                    )
                    model._filterConditions.value = filterConditions
                    model._uiState.update { it.copy(isLoading = false) }
                    // Only an operator of exactly "or" selects the match-any label; every other
                    // value, including an empty one, selects match-all.
                    model.selected.value =
                        if (filterConditions.operator == "or") {
                            StringUtils.getStringVal(R.string.match_any)
                        } else {
                            StringUtils.getStringVal(R.string.match_all)
                        }
                    model._filterName.value = filterConditions.name
                }
                model.setQuestionsList()
                model.setResponseStatusAndTime()
            }
        }
    }
}
