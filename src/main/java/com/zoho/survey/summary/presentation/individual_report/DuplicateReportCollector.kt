/*
 * Records the outcome of a report resource flow in two shared Ref holders: a success sets the
 * boolean, an error stores its message, and loading changes nothing.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReport
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DuplicateReportCollector(
    private val created: Ref.BooleanRef,
    private val error: Ref.ObjectRef<String?>,
) : FlowCollector<Resource<CustomIndividualReport>> {
    override suspend fun emit(value: Resource<CustomIndividualReport>) {
        when (value) {
            is Resource.Success -> created.element = true
            is Resource.Error -> error.element = value.message
            is Resource.Loading -> Unit
        }
    }
}
