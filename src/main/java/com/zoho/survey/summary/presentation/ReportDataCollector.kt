/*
 * Handles the survey's report list. On success, it splits the custom reports, drops a just-deleted
 * report, ensures the caller's selected report is listed, and publishes the result. It then
 * resolves a report id and asks the view model to load that report. model.getReportType() decides
 * which list the selection and index refer to. Errors clear loading and publish the message.
 */
package com.zoho.survey.summary.presentation

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.summaryReports.Report
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository.ReportType

import kotlinx.coroutines.flow.FlowCollector

class ReportDataCollector(
    private val model: ReportBaseViewModel,
    private val deletedReportId: String?,
    private val selectReportId: String?,
    private val selectReportName: String?,
    private val isFromShared: Boolean,
    private val surveyId: String,
) : FlowCollector<Resource<SummaryReports>> {

    override suspend fun emit(response: Resource<SummaryReports>) {
        when (response) {
            is Resource.Success -> {
                response.data?.let { reports ->
                    var reportId = selectReportId

                    // The first custom report is the default one; the rest are custom-only reports.
                    reports.defaultReport = ArrayList<Report>().apply {
                        add(reports.customReports[0])
                    }
                    // Example: customReports [A, B, C] gives defaultReport [A] and
                    // customOnlyReports [B, C]. With a single custom report, customOnlyReports is
                    // not reassigned here.
                    if (reports.customReports.size > 1) {
                        reports.customOnlyReports = ArrayList()
                        for (i in 1 until reports.customReports.size) {
                            reports.customOnlyReports.add(reports.customReports[i])
                        }
                    }
                    // The deleted id is removed from the three selectable lists but not from
                    // defaultReport or customReports.
                    if (!deletedReportId.isNullOrEmpty()) {
                        reports.customOnlyReports.removeAll { it.id == deletedReportId }
                        reports.trendReports.removeAll { it.id == deletedReportId }
                        reports.crossTabs.removeAll { it.id == deletedReportId }
                    }

                    // Make sure the selected report is present in its list.
                    if (!reportId.isNullOrEmpty() && !selectReportName.isNullOrEmpty()) {
                        // The placeholder carries only the id and name, with zero, empty strings
                        // and false elsewhere. Types other than these three add nothing.
                        when (model.getReportType().type) {
                            ReportType.Custom.type -> {
                                if (reports.customOnlyReports.none { it.id == reportId }) {
                                    reports.customOnlyReports.add(
                                        Report(reportId, 0, "", selectReportName, false, ""),
                                    )
                                }
                            }
                            ReportType.Trend.type -> {
                                if (reports.trendReports.none { it.id == reportId }) {
                                    reports.trendReports.add(
                                        Report(reportId, 0, "", selectReportName, false, ""),
                                    )
                                }
                            }
                            ReportType.CrossTab.type -> {
                                if (reports.crossTabs.none { it.id == reportId }) {
                                    reports.crossTabs.add(
                                        Report(reportId, 0, "", selectReportName, false, ""),
                                    )
                                }
                            }
                        }
                    }

                    // This is published after the edits, so observers see both the removal and the
                    // placeholder.
                    model.reportDetail.value = reports

                    // Default and Summary choose from defaultReport. Any other unmatched type
                    // falls back to the full customReports.
                    val reportList = when (model.getReportType().type) {
                        ReportType.Custom.type -> reports.customOnlyReports
                        ReportType.Trend.type -> reports.trendReports
                        ReportType.CrossTab.type -> reports.crossTabs
                        ReportType.Default.type, ReportType.Summary.type -> reports.defaultReport
                        else -> reports.customReports
                    }

                    // With a given id, the stored index moves to that report's position. If the
                    // report is absent, the previous index stays.
                    if (!reportId.isNullOrEmpty()) {
                        val index = reportList.indexOfFirst { it.id == reportId }
                        if (index >= 0) {
                            model.selectedIndex.value = index
                        }
                    } else {
                        // Without an id, the stored index is clamped into the list: index 5 with 3
                        // reports becomes 2, and an empty list gives the range 0..0.
                        val selectedIndex = model.selectedIndex.value!!
                            .coerceIn(0, (reportList.size - 1).coerceAtLeast(0))
                        // An empty list sets isReportEmpty and still fetches, with the id "0".
                        reportId = if (reportList.isEmpty()) {
                            model.isReportEmpty.value = true
                            "0"
                        } else {
                            reportList[selectedIndex].id
                        }
                    }

                    // Trend reports go through the view model's metadata-then-report path. Every
                    // other type requests the report directly with the resolved id.
                    if (model.getReportType().type == ReportType.Trend.type) {
                        model.getMetaDataAndThenFetchTrendReport(isFromShared, surveyId, reportId)
                    } else {
                        model.getSurveyReport(isFromShared, surveyId, reportId, model.getReportType())
                    }
                }
            }
            is Resource.Error -> {
                // After an error, no report is requested.
                model._isLoading.value = false
                model.error.value = response.message.toString()
            }
            is Resource.Loading -> {
                // The flag follows the emission's isLoading value instead of being forced to true.
                model._isLoading.value = response.isLoading
            }
        }
    }
}
