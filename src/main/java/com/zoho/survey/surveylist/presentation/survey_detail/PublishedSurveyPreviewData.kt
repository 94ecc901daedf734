/*
 * Fixed sample values let published-survey Compose previews render without loading real data.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

/** Sample data for published survey Compose previews. */
private object PublishedSurveyPreviewData {

    /**
     * The detail has an empty collaborators list and the status "launched".
     */
    val sampleSurveyDetail = SurveyDetail(
        surveyId = "survey-123",
        surveyName = "Customer Satisfaction Survey Q2 2026",
        surveyLink = "https://surveys.example/sample",
        collaborators = emptyList(),
        createdTime = "2026-05-15T10:30:00Z",
        modifiedTime = "2026-06-01T14:20:00Z",
        status = "launched"
    )

    /**
     * These counts give preview layouts multi-digit numbers to display.
     */
    val sampleMetaData = SurveyMetaData(
        emailInvitationsCount = 1284,
        responsesCount = 3542
    )
}
