/*
 * Drives the view model's loading flag from representation-change results: a loading emission sets
 * it, an error clears it, and a success clears it only when it carries data.
 */
package com.zoho.survey.summary.presentation

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.summary.Representation

import kotlinx.coroutines.flow.FlowCollector

class ChangeRepresentationCollector(
    private val model: ReportBaseViewModel,
) : FlowCollector<Resource<Representation>> {

    override suspend fun emit(response: Resource<Representation>) {
        when (response) {
            is Resource.Success -> {
                // A success with null data leaves the flag as it was.
                if (response.data != null) {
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
