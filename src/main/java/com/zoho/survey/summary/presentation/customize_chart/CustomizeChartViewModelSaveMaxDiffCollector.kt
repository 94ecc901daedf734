/*
 * Stores Error messages from a save flow in a shared reference and ignores other emissions.
 */
package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.summary.Representation

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

private class CustomizeChartViewModelSaveMaxDiffCollector(
    private val firstError: Ref.ObjectRef<String?>,
) : FlowCollector<Resource<Representation>> {
    override suspend fun emit(value: Resource<Representation>) {
        if (value is Resource.Error)
            // Later errors overwrite earlier ones, and a null message is stored as an empty
            // string.
            firstError.element = value.message ?: ""
    }
}
