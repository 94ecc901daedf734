package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.Tag
import kotlinx.coroutines.flow.FlowCollector

/** Collector registered by [IndividualViewModel.ensureSharedTags]. */
internal object EnsureSharedTagsCollector : FlowCollector<Resource<List<Tag>>> {
    /**
     * Holds no state, so this one shared object can serve every collection of the flow.
     */
    override suspend fun emit(value: Resource<List<Tag>>) {
        // The emitted values are not used here.
    }
}
