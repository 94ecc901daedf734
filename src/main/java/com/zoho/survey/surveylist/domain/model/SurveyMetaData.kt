/*
 * Holds counters for survey responses and visits, plus the time of the last response; every field
 * has a default of zero or null.
 */
package com.zoho.survey.surveylist.domain.model

data class SurveyMetaData(
    val completedResponses: Int = 0,
    val disqualifiedResponses: Int = 0,
    val extraResponseCount: Int = 0,
    val hiddenResponseCount: Int = 0,
    val lastResponseTime: String? = null,
    val overQuotaResponses: Int = 0,
    val partialResponses: Int = 0,
    val responseCount: Int = 0,
    val surveyVisitCount: Int = 0,
    val todaysResponseCount: Int = 0,
    val totalResponseCount: Int = 0
)
