/*
 * Records the outcome of a report deletion into holders that are read after collection. Success
 * counts as deleted unless the data is exactly false, so a null payload counts as deleted. Error
 * stores the message.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.network.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Collector registered by [IndividualViewModel.onDeleteReport]. */
internal class DeleteReportCollector(
    private val deleted: kotlin.jvm.internal.Ref.BooleanRef,
    private val error: kotlin.jvm.internal.Ref.ObjectRef<String?>,
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> { deleted.element = value.data != false }
            is Resource.Error -> { error.element = value.message }
        }
    }

}
