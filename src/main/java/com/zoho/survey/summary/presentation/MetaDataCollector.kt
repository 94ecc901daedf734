/*
 * Collects survey metadata and then starts the survey report request. The caller owns the
 * BooleanRef, so the one-time guard holds across every emission and is shared with any other code
 * that holds the same ref. Loading emissions set the view model's loading flag, and this collector
 * never clears it.
 */
package com.zoho.survey.summary.presentation

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository.ReportType
import com.zoho.survey.surveylist.domain.model.SurveyMetaData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

// Fetches the report only once, on the first success or error.
class MetaDataCollector(
    private val metadataReceived: Ref.BooleanRef,
    private val model: ReportBaseViewModel,
    private val surveyId: String,
) : FlowCollector<Resource<SurveyMetaData>> {

    override suspend fun emit(response: Resource<SurveyMetaData>) {
        when (response) {
            is Resource.Success -> {
                if (!metadataReceived.element) {
                    metadataReceived.element = true
                    // Metadata is stored only when the success carries data, but a null payload
                    // still triggers the report fetch.
                    response.data?.let { data ->
                        model.surveyMetaInfo.value = data
                    }
                    model.getSurveyReport(
                        model.isShared,
                        surveyId,
                        model.getReportId(),
                        model.getReportType(),
                    )
                }
            }
            is Resource.Error -> {
                // On error, the report is still requested with the view model's current report id
                // and type, just without new metadata.
                if (!metadataReceived.element) {
                    metadataReceived.element = true
                    model.getSurveyReport(
                        model.isShared,
                        surveyId,
                        model.getReportId(),
                        model.getReportType(),
                    )
                }
            }
            is Resource.Loading -> {
                model._isLoading.value = true
            }
        }
    }
}
