/*
 * Applies each Resource from a report-creation flow to NewReportViewModel: loading mirrors the
 * resource flag, success stores the returned id and marks the report saved, and an error stores
 * its message and clears both the loading and saved flags.
 */
package com.zoho.survey.summary.presentation.new_report

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.create_report.CreateReport

import kotlinx.coroutines.flow.FlowCollector

internal class CreateReportCollector(private val viewModel: NewReportViewModel): FlowCollector<Resource<CreateReport>> {
    override suspend fun emit(value: Resource<CreateReport>) {
        when(value) {
            is Resource.Success -> {
                // The returned id is written to the report info before the saved flag is raised.
                viewModel.updateReportInfo { copy(id = value.data?.id.toString()) }
                viewModel.updateState { copy(isReportSaved = true, isLoading = false) }
            }
            is Resource.Loading -> viewModel.updateState { copy(isLoading = value.isLoading) }
            is Resource.Error -> viewModel.updateState { copy(errorMsg = value.message.toString(), isLoading = false, isReportSaved = false) }
        }
    }
}
