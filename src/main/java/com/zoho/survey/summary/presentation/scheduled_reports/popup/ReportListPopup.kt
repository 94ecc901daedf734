/*
 * Shows every report of a SummaryReports as one scrolling list in a dialog, in the order default,
 * custom, trend and cross-tab. A tap passes the report's id and name to onSelected. The row whose
 * id equals selected is drawn as chosen. The popup keeps no state of its own and does not close
 * itself on a tap, so closing is up to the caller's onSelected or onDismiss.
 */
package com.zoho.survey.summary.presentation.scheduled_reports.popup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports

/**
 * Picks the report view to send: the default report, then the custom, trend and cross-tab
 * reports. [onSelected] gets the report's id and name.
 */
@Composable
fun ReportListPopup(
    reportDetail: SummaryReports,
    onDismiss: () -> Unit,
    onSelected: (String, String) -> Unit,
    selected: String
) {
    // The order of this concatenation is the order of the rows on screen. The list is rebuilt on
    // each recomposition.
    val reports = reportDetail.defaultReport + reportDetail.customReports + reportDetail.trendReports + reportDetail.crossTabs
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)) {
        Surface(Modifier.fillMaxWidth().wrapContentHeight()) {
            Column(Modifier.padding(15.dp).verticalScroll(rememberScrollState())) {
                reports.forEach { report ->
                    ShowFilterOption(report.name, { onSelected(report.id, report.name) }, report.id == selected)
                    // A divider follows every row, the last one included.
                    HorizontalDivider(Modifier.padding(vertical = 5.dp))
                }
            }
        }
    }
}
