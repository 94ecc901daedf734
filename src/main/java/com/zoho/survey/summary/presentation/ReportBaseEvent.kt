package com.zoho.survey.summary.presentation

/**
 * Because the interface is sealed, the set of events is closed, so a when over ReportBaseEvent can
 * cover every case without an else branch.
 */
sealed interface ReportBaseEvent {
    data class NavigateToReportList(
        val isScheduled: Boolean
    ) : ReportBaseEvent
    data class NavigateToEditReport(val reportType: String) : ReportBaseEvent
    data class NavigateToQuestion(val questionIndex:Int) : ReportBaseEvent
    /**
     * Data objects carry no payload, so one shared instance serves every use, and their toString
     * prints just the name.
     */
    data object ToggleJumpToQuestion: ReportBaseEvent
    data object Refresh: ReportBaseEvent
    data class CustomizeChart(val questionIndex: Int) : ReportBaseEvent
    data object ClearFilter: ReportBaseEvent
    data object DismissReportOptions: ReportBaseEvent
    data class ChangeChart(val questionIndex: Int, val chartType: String) : ReportBaseEvent
    data object NavigateToDeleteResponses : ReportBaseEvent
}
