package com.zoho.survey.summary.presentation.report_listing

import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Destinations

/**
 * Edit click of the report at [position]: opens the scheduled or the shared report form in edit
 * mode for that report.
 */
internal class EditReportClick(
    private val navController: NavHostController,
    private val model: ReportListingViewModel,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val reportId = model.reportList.value.getOrNull(position)?.id ?: return
        navController.navigate(
            if (model.isScheduledReport) Destinations.EditScheduledReport.passId(model.isShared, model.surveyId, reportId, true)
            else Destinations.EditSharedReport.passId(model.isShared, model.surveyId, reportId, true)
        )
    }
}
