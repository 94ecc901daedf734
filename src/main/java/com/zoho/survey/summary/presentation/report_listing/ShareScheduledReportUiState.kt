/*
 * Immutable state for a scheduled-report list with sharing, holding load and error flags, the
 * items, the selected one and share-screen flags.
 */
package com.zoho.survey.summary.presentation.report_listing

import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem

/**
 * Defaults start in loading with an empty reportList but selectedIndex 0, so reading the selected
 * item needs a bounds check.
 */
data class ShareScheduledReportUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isError: Boolean =false,
    val errorMsg: String = "",
    val reportList: List<ScheduledReportListItem> = emptyList(),
    val selectedIndex: Int = 0,
    val showShareScreen: Boolean = false,
    val isScheduledReport: Boolean = false,
    val isShared: Boolean = false,
    val surveyId: String = "",
    val nameErrorMsg: String = "",
)
