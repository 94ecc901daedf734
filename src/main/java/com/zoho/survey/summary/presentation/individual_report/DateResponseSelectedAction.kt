/*
 * Opens the report for the first response in a date-filtered list. The flow is collected to its
 * end into two holders. The id found is then looked up in the loaded list before the report is
 * requested and the selection is moved.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import kotlinx.coroutines.flow.Flow

/** Coroutine launched by [IndividualViewModel.onDateResponseSelected]. */
internal class DateResponseSelectedAction(
    private val responses: Flow<Resource<IndividualList>>,
    private val viewModel: IndividualViewModel,
) {
    suspend fun invokeSuspend() {
        val responseId = kotlin.jvm.internal.Ref.ObjectRef<String?>()
        val error = kotlin.jvm.internal.Ref.ObjectRef<String?>()
        // Exceptions during collection are reported to analytics and not rethrown. The holders
        // keep whatever was set before the failure.
        try {
            responses.collect(
                DateResponseSelectedCollector(responseId, error),
            )
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
        }
        val targetResponseId = responseId.element?.takeIf { it.isNotEmpty() }
        val targetIndex =
            viewModel._individualList.value?.response
                ?.indexOfFirst { it.id == targetResponseId } ?: -1
        // An empty id, or one missing from the loaded list, gives index -1 and stops loading with
        // an error. For example, "r7" is missing when the list holds only r1 to r5. The error is
        // the collected message, or a not-found message if there is none.
        if (targetResponseId == null || targetIndex < 0) {
            viewModel._isLoading.value = false
            viewModel.showError(
                error.element
                    ?: StringUtils.getStringVal(R.string.ind_resp_response_not_found),
            )
            return
        }
        viewModel._summaryReports.value = null
        viewModel.getSurveyReport(
            viewModel.isShared,
            targetResponseId,
            viewModel.surveyId,
            viewModel._displayType.value,
            true,
        )
        viewModel._selectedResponse.value = targetIndex
    }

}
