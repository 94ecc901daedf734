/*
 * Supplies one fixed SurveyDetail in design status with an empty admin list, created once as a
 * property of a singleton object.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

object UnpublishedSurveyPreviewData {
    val sampleSurveyDetail = SurveyDetail(
        zuid = "survey-draft-456",
        status = "design",
        title = "Employee Engagement Survey 2026",
        modifiedDate = "2026-06-14T16:45:00Z",
        surveyUrl = "https://survey.example/draft",
        createdTime = "2026-06-10T09:15:00Z",
        admins = emptyList()
    )
}
