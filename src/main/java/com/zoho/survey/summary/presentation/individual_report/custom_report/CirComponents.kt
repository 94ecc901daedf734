/*
 * Three list rows for building a custom individual report, plus the small question model it uses.
 * CirResponseFieldItem and CirPageItem run inside a LazyColumn item: each builds row content over
 * the whole list and the shared CustomIndividualReportUiState, then runs it for one index. Every
 * tap goes back out through the toggle callbacks, so state changes stay with the caller. ReportRow
 * draws one saved report and routes select, edit, duplicate and delete to the caller's lambdas.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.summaryReports.Report

/** A question that a custom individual report can show. */
data class CirQuestion(
    val id: String,
    val title: String
)

/** Row of the response field at [index]. */
@Composable
fun LazyItemScope.CirResponseFieldItem(
    index: Int,
    items: List<CirResponseField>,
    state: CustomIndividualReportUiState,
    onToggleField: (String, Boolean) -> Unit
) {
    /**
     * The built content is a lambda with LazyItemScope as its receiver, so it gets this scope
     * first and then the index.
     */
    FieldItemContent(items, state, onToggleField).invoke(this, index)
}

/** Row of the page at [index] with, when expanded, its questions. */
@Composable
fun LazyItemScope.CirPageItem(
    index: Int,
    pages: List<CirPage>,
    state: CustomIndividualReportUiState,
    onTogglePage: (String, Boolean) -> Unit,
    onToggleExpanded: (String) -> Unit,
    onToggleQuestion: (String, Boolean) -> Unit
) {
    // Same pattern as the field row; the page, expand and question toggles all go into one content
    // lambda.
    PageItemContent(pages, state, onTogglePage, onToggleExpanded, onToggleQuestion).invoke(this, index)
}

/** One custom individual report in the reports list: select it, or edit, duplicate or delete it. */
@Composable
fun ReportRow(
    report: Report,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onClone: () -> Unit,
    onDelete: () -> Unit
) {
    // The whole row and the radio button both call onSelect, so a tap on the name selects the
    // report too.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = isSelected, onClick = onSelect)
        Text(report.name, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        // Only reports with userCreated set get the edit, duplicate and delete buttons; other
        // reports can only be selected.
        if (report.userCreated) {
            TextButton(onClick = onEdit) { Text(stringResource(R.string.edit)) }
            TextButton(onClick = onClone) { Text("Duplicate") }
            TextButton(onClick = onDelete) { Text(stringResource(R.string.delete)) }
        }
    }
}
