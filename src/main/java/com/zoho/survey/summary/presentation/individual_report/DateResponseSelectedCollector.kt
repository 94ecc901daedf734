/*
 * Records the outcome of a date-filtered response list into holders that
 * DateResponseSelectedAction reads after collection ends. Success stores the first response's id,
 * which is null for an empty list. Error stores the message.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import kotlinx.coroutines.flow.FlowCollector

/** Collector registered by [IndividualViewModel.onDateResponseSelected]. */
internal class DateResponseSelectedCollector(
    private val responseId: kotlin.jvm.internal.Ref.ObjectRef<String?>,
    private val error: kotlin.jvm.internal.Ref.ObjectRef<String?>,
) : FlowCollector<Resource<IndividualList>> {
    override suspend fun emit(value: Resource<IndividualList>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> { responseId.element = value.data?.response?.firstOrNull()?.id }
            is Resource.Error -> { error.element = value.message }
        }
    }

}
