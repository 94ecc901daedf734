/*
 * Turns a flow of Resource values into callbacks for a survey list view model. Success data goes
 * to onSuccess. Errors and loading changes go to their optional callbacks, or, when a callback is
 * null, into the view model's errorMsg and isUpdatingPrefs state.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.core.network.Resource

import kotlinx.coroutines.flow.FlowCollector

internal class ResourceCollector<T>(
    private val onError: ((String?) -> Unit)? = null,
    private val viewModel: SurveyListBaseViewModel,
    private val onLoading: ((Boolean) -> Unit)? = null,
    private val onSuccess: suspend (value: T) -> Unit,
) : FlowCollector<Resource<T>> {

    override suspend fun emit(result: Resource<T>) {
        when (result) {
            is Resource.Success -> result.data?.let { onSuccess(it) }
            is Resource.Error -> {
                if (onError != null) {
                    onError.invoke(result.message)
                } else {
                    // The fallback also sets isUpdatingPrefs to false, so a failed load does not
                    // leave that flag set.
                    viewModel.updateState { it.copy(isUpdatingPrefs = false, errorMsg = result.message) }
                }
            }

            is Resource.Loading -> {
                if (onLoading != null) {
                    onLoading.invoke(result.isLoading)
                } else {
                    // Loading(true) followed by Loading(false) sets the flag and then clears it.
                    viewModel.updateState { it.copy(isUpdatingPrefs = result.isLoading) }
                }
            }
        }
    }
}
