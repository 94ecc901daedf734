/*
 * Holds, as one immutable value, what the create or edit shared-report form shows: loading and
 * error status, the entered fields, ids of the chosen survey, report view and filter, which choice
 * popups are open, and the loaded filter list and report detail, which stay null until set.
 */
package com.zoho.survey.summary.presentation.shared_reports

import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports

/**
 * A fresh instance starts loading, with report and display type "all", permission "private", and
 * invitations, text responses and multiple languages switched on. Each popup has its own flag, so
 * several can be true at once unless the caller clears the others.
 */
data class CreateSharedReportUiState(
    val isLoading : Boolean = true,
    val isError : Boolean = false,
    val nameErrorMsg : String = "",
    val errorMsg : String = "",
    val isReportSaved : Boolean = false,
    val isReportDeleted : Boolean = false,
    val reportName: String = "",
    val toEmails : String = "",
    val password : String = "123456",
    val sendInvitation : Boolean = true,
    val viewName : String = "",
    val filterName : String = "",
    val isEditMode : Boolean = false,
    val surveyId : String = "",
    val reportId : String = "",
    val reportType : String = "all",
    val displayType : String = "all",
    val permission : String = "private",
    val allowTextResponse : Boolean = true,
    val multipleLanguageEnabled : Boolean = true,
    val reportViewId: String = "",
    val filterId : String = "",
    val isReportTypePopUpVisible: Boolean = false,
    val isAllowTextRespPopupVisible: Boolean = false,
    val isMultiLanguagePopupVisible: Boolean = false,
    val isIndDisplayTypePopupVisible: Boolean = false,
    val isReportListPopupVisible: Boolean = false,
    val isFilterListPopupVisible: Boolean = false,
    val isPermissionPopupVisible: Boolean = false,
    val filterList : FilterList? = null,
    val reportDetail : SummaryReports? = null
)
