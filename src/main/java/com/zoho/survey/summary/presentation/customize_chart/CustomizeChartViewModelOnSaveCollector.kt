/*
 * Handles each emission of a save flow by writing the outcome back into the view model's state.
 * Success and Error both clear isSaving. Success then publishes the saved representation, and
 * Error publishes its message. Loading changes nothing, and any other subtype throws.
 */
package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.summary.Representation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class CustomizeChartViewModelOnSaveCollector(
    private val viewModel: CustomizeChartViewModel,
) : FlowCollector<Resource<Representation>> {
    override suspend fun emit(value: Resource<Representation>) {
        if (value is Resource.Success) {
            val data = value.data
            viewModel._uiState.update { previous -> previous.copy(isSaving = false) }
            viewModel.savedRepresentation.value = data
        }
        else if (value is Resource.Error) {
            viewModel._uiState.update { previous -> previous.copy(isSaving = false) }
            val message = value.message
            // A null error message becomes an empty string.
            viewModel.errorMsg.value = message ?: ""
        }
        else if (value is Resource.Loading) {
            // Nothing to do while loading
        }
        else throw NoWhenBranchMatchedException()
    }
}
