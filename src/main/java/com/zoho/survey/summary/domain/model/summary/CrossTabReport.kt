/*
 * Describes a cross-tab report of a survey: its pages, response count, row id and whether response
 * count stats are shown.
 */
package com.zoho.survey.summary.domain.model.summary

data class CrossTabReport(
    val id: String = "",
    val name: String = "",
    val pages: List<Page> = emptyList(),
    val resCount: Int = 0,
    val rowId: String = "",
    val showResponseCountStats: Boolean = false,
    val surveyId: String = ""
)
