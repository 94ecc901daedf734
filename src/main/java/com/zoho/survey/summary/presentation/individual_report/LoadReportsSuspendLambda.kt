package com.zoho.survey.summary.presentation.individual_report

/** Suspend block launched by [IndividualViewModel] that calls [IndividualViewModel.loadReports]. */
internal class LoadReportsSuspendLambda(
    private val model: IndividualViewModel,
) {
    /**
     * Always passes false as the only argument to loadReports.
     */
    suspend fun invokeSuspend() {
        model.loadReports(false)
    }
}
