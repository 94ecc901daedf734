/*
 * Parses a custom report's JSON string from a Resource into CreateReport and loads it into
 * NewReportViewModel state. The raw JSON is kept as the report's response, and the parsed name
 * becomes reportName. Loading emissions are ignored, and errors show the network error string.
 */
package com.zoho.survey.summary.presentation.new_report

import com.google.gson.Gson
import com.zoho.survey.core.network.Resource
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.create_report.CreateReport

import kotlinx.coroutines.flow.FlowCollector

internal class CustomReportInfoCollector(private val viewModel: NewReportViewModel): FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        when(value) {
            is Resource.Success -> {
                val data = value.data
                // On a null success payload, the state stays unchanged and addInitialStatus is not
                // called.
                if(data != null) {
                    val customReportInfo = Gson().fromJson<CreateReport>(data, CustomReportCollectionType().type)
                    // A missing name becomes an empty reportName.
                    viewModel.updateState { copy(reportInfo = customReportInfo.copy(response = data), reportName = customReportInfo.name ?: "") }
                    viewModel.addInitialStatus(true)
                }
            }
            is Resource.Loading -> Unit
            is Resource.Error -> viewModel.updateState { copy(isError = true, errorMsg = StringUtils.getStringVal(R.string.e_network)) }
        }
    }
}
