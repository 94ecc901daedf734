/*
 * Renders one report row for a lazy list position, reading the report by index and routing its
 * four row actions to callbacks or shared state.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zoho.survey.summary.domain.model.summaryReports.Report

private class ReportItemContent(
    private val items: List<Report>,
    private val selectedId: String,
    private val onSelect: (Report) -> Unit,
    private val onEdit: (Report) -> Unit,
    private val cloneTarget: MutableState<Report>,
    private val deleteTarget: MutableState<Report>
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val report = items[index]
        // Selection is an id comparison, so reports sharing an id would all be highlighted.
        val isSelected = report.id == selectedId
        // Select and edit call their callbacks, while clone and delete only set the shared
        // MutableState values to this report.
        ReportRow(
            report = report,
            isSelected = isSelected,
            onSelect = {onSelect(report)},
            onEdit = {onEdit(report)},
            onClone = {cloneTarget.value = report},
            onDelete = {deleteTarget.value = report}
        )
    }

}
