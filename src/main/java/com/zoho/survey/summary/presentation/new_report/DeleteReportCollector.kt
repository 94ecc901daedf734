/*
 * Applies each Resource from a report deletion to NewReportViewModel state: loading mirrors the
 * resource flag, success marks the report deleted, and an error stores its message and clears the
 * loading and deleted flags.
 */
package com.zoho.survey.summary.presentation.new_report

import com.zoho.survey.core.network.Resource

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteReportCollector(private val viewModel: NewReportViewModel): FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        when(value) {
            is Resource.Success -> viewModel.updateState { copy(isReportDeleted = true, isLoading = false) }
            is Resource.Error -> viewModel.updateState { copy(errorMsg = value.message.toString(), isLoading = false, isReportDeleted = false) }
            is Resource.Loading -> viewModel.updateState { copy(isLoading = value.isLoading) }
        }
    }
}
