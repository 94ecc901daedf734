/*
 * Applies the result of removing a tag from a response. On success the response's tags are
 * replaced with the remaining ids given at construction. On error a toast shows the server
 * message, or a generic one if there is none. Loading does nothing.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.CoreApplication
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import kotlinx.coroutines.flow.FlowCollector

/** Collector registered by [IndividualViewModel.onConfirmRemoveTag]. */
internal class ConfirmRemoveTagCollector(
    private val viewModel: IndividualViewModel,
    private val responseId: String,
    private val remainingIds: List<String>,
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        when (value) {
            is Resource.Success -> {
                // The update is skipped if the user has moved to another response before this
                // result arrived. Without this check, the remaining ids would be written onto the
                // wrong response.
                if (viewModel.currentResponseId == responseId) {
                    viewModel._summaryReports.value =
                        viewModel._summaryReports.value?.let {
                            it.copy(individualSurvey = it.individualSurvey.copy(tags = remainingIds))
                        }
                }
            }

            is Resource.Error -> {
                ToastUtils.showToast(
                    CoreApplication.applicationContext,
                    value.message
                        ?: StringUtils.getStringVal(R.string.something_went_wrong),
                )
            }

            is Resource.Loading -> Unit
        }
    }

}
