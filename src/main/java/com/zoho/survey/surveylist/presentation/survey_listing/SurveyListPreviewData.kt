/*
 * Holds a fixed sample survey detail, a launched survey with no shared recipients, for use as
 * preview data.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

internal object SurveyListPreviewData {
    val sampleSurveyDetail = SurveyDetail(
        id = "survey-123",
        status = "launched",
        name = "Customer Satisfaction Survey Q2 2026",
        launchedDate = "2026-06-01",
        endDate = "2026-05-15",
        sharedTo = emptyList(),
        shortURL = "https://surveys.example/sample"
    )
}
