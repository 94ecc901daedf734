/*
 * Groups a nullable survey summary, survey details and a reassignable list of question summaries;
 * every field has a default, so DefaultSummary() needs no arguments.
 */
package com.zoho.survey.summary.domain.model.defaultSummary

import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.summary.SummarySurvey
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

data class DefaultSummary(
    val summarySurvey: SummarySurvey? = SummarySurvey(),
    val surveyDetail: SurveyDetail = SurveyDetail(),
    var defaultSummaryQuestion: List<DefaultSummaryQuestion> = listOf()
)
