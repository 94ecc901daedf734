/*
 * Holds the immutable screen state for creating or editing a report: loading and save/delete
 * outcomes, the report and its questions, per-question, per-page and per-chart selections, the
 * name and error texts, and which counts to show.
 */
package com.zoho.survey.summary.presentation.new_report

import com.zoho.survey.summary.domain.model.create_report.CreateReport
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions

/**
 * Defaults give an idle form with no report, empty selection lists and all five count toggles on;
 * copy() changes chosen fields and keeps the rest.
 */
data class NewReportUiState(
    val isLoading: Boolean = false,
    val isReportSaved: Boolean = false,
    val isReportDeleted: Boolean = false,
    val reportInfo: CreateReport? = null,
    val createReportQuestions: CreateReportQuestions = CreateReportQuestions(),
    val questionStatus: List<Boolean> = listOf(),
    val pageStatus: List<Boolean> = listOf(),
    val chartStatus: List<String> = listOf(),
    val reportName: String = "",
    val isError: Boolean = false,
    val nameErrorMsg: String = "",
    val errorMsg: String = "",
    val showDaysCount: Boolean = true,
    val showSurveyVisitsCount: Boolean = true,
    val showTotalCount: Boolean = true,
    val showCompletedCount: Boolean = true,
    val showPartialCount: Boolean = true
)
