/*
 * A flow collector that ignores every emitted tag resource, so collecting with it only runs the
 * flow.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.Tag

import kotlinx.coroutines.flow.FlowCollector

internal object LoadTagsCollector : FlowCollector<Resource<List<Tag>>> {
    override suspend fun emit(value: Resource<List<Tag>>) {}
}
