/*
 * Reacts to each state of a save-filter request by toggling the isLoading flag in
 * CreateFilterViewModel's UI state. On success it also logs an analytics event that carries the
 * filter body passed to the constructor.
 */
package com.zoho.survey.summary.presentation.filter

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.domain.model.filterConditions.FilterConditions

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import org.json.JSONObject

@Suppress("DEPRECATION")
internal class AcceptFilterCollector(
    private val filterBody: JSONObject, private val model: CreateFilterViewModel
) : FlowCollector<Resource<FilterConditions>> {
    /**
     * Error and Loading only change isLoading. Success also ends loading, but it records the event
     * first, and the returned FilterConditions data is never read.
     */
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
                // The constructor's filterBody is nested whole under the "payload" key of the
                // event data.
                val eventData1 = JSONObject()
                eventData1.put("payload", filterBody)
                AppticsUtil.trackEvent(
                    "v2_save_filter",
                    "v2_filter",
                    eventData1
                )
                model._uiState.update {
                    it.copy(
                        isLoading = false
                    )
                }
            }
        }
    }

}
