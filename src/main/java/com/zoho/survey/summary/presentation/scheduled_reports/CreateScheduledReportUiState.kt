/*
 * Holds the state of a screen for creating or editing a scheduled report: loading and error flags,
 * form fields, the chosen view and filter, which popup is open, and an optional filter list and
 * report detail. Every property is a val, so any change needs a new instance, such as one made
 * with copy.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports

/**
 * A default instance has isLoading true, frequency "daily" and dataInterval "all", with filterList
 * and reportDetail null.
 */
data class CreateScheduledReportUiState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val nameErrorMsg: String = "",
    val errorMsg: String = "",
    val isReportSaved: Boolean = false,
    val isReportDeleted: Boolean = false,
    val reportName: String = "",
    val toEmails: String = "",
    val isEditMode: Boolean = false,
    val surveyId: String = "",
    val reportId: String = "",
    val frequency: String = "daily",
    val dataInterval: String = "all",
    val reportViewId: String = "",
    val filterId: String = "",
    val viewName: String = "",
    val filterName: String = "",
    val isEmailFreqPopupVisible: Boolean = false,
    val isDataIntervalPopupVisible: Boolean = false,
    val isReportListPopupVisible: Boolean = false,
    val isFilterListPopupVisible: Boolean = false,
    val filterList: FilterList? = null,
    val reportDetail: SummaryReports? = null,
)
