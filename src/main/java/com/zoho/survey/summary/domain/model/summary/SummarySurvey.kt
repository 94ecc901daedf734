/*
 * Holds a survey's summary, including its pages, cross-tab reports, respondent variables and a
 * list of SummaryStats blocks.
 */
package com.zoho.survey.summary.domain.model.summary

/**
 * Every field has an empty or zero default; responderStatistic alone is nullable and defaults to
 * null rather than an empty object.
 */
data class SummarySurvey(
    val customVariables: List<CustomVariable> = listOf(),
    val id: String = "",
    val modifiedTime: String = "",
    val pages: List<Page> = listOf(),
    val crossTabReport: List<CrossTabReport> = listOf(),
    val resCount: Int = 0,
    val respondentVariables: List<RespondentVariable> = listOf(),
    val responderStatistic: RespondentVariable? = null,
    val showResponseCountStats: Boolean = false,
    val stats: List<SummaryStats> = listOf(),
    val surveyId: String = "",
    val response: String = ""
)
