/*
 * Holds a survey's default-report summary: its pages, response count, stats and variables, all
 * defaulted so an instance built with no arguments is valid.
 */
package com.zoho.survey.summary.domain.model.defaultReports

import com.zoho.survey.summary.domain.model.summary.CustomVariable
import com.zoho.survey.summary.domain.model.summary.RespondentVariable
import com.zoho.survey.summary.domain.model.summary.SummaryStats

/**
 * id and surveyId are separate fields, each defaulting to an empty string.
 */
data class DefaultSurvey(
    val customVariables: List<CustomVariable> = listOf(),
    val id: String = "",
    val modifiedTime: String = "",
    val pages: List<DefaultPage> = listOf(),
    val resCount: Int = 0,
    val respondentVariables: List<RespondentVariable> = listOf(),
    val showResponseCountStats: Boolean = false,
    val stats: List<SummaryStats> = listOf(),
    val surveyId: String = "",
)
