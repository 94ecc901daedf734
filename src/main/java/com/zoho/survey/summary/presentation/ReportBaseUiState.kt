/*
 * Holds one snapshot of a survey report screen's state: loading and error status, response count,
 * active filter, summary questions, report identifiers, overall scores and report-type flags. The
 * defaults describe a report that is still loading and has no data.
 */
package com.zoho.survey.summary.presentation

import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.summary.SurveyRating

/**
 * As a data class, it gets equality and copy() from all its properties. pageQuestionMap is a
 * LinkedHashMap, so its entries keep the order in which they were inserted.
 */
data class ReportBaseUiState(
    val isLoading: Boolean = true,
    val error: String? = null,

    val responseCount: Int = 0,
    val filterName: String = "",
    val filterId: String = "",
    val isReportEmpty: Boolean = false,
    val isJumpToQuestionMode: Boolean = false,
    val isReportOptionsVisible: Boolean = false,
    val questions: List<DefaultSummaryQuestion> = emptyList(),
    val pageQuestionMap: LinkedHashMap<String, Int> = linkedMapOf(),

    // Report info
    val surveyId: String = "",
    val isShared: Boolean = false,
    val portalId: String = "",
    val departmentId: String = "",
    val isUserCreatedReport: Boolean = false,
    val reportId: String = "",

    // Overall stats
    val overallStatsScore: Double? = null,
    val overallCsatScore: Double? = null,
    val overallAverageRating: SurveyRating? = null,

    // Report type flags
    val isDefaultReport: Boolean = false,
    val isTrendReport: Boolean = false,
    val isCustomReport: Boolean = false,
    val isCrossTabReport: Boolean = false,
    val hasCrossTabReport: Boolean = false,
)
