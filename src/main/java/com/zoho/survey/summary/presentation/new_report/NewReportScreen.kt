/*
 * A form to create or edit a report: its name, trend settings for timeline reports, count switches
 * or a cross-tab row question, and the question list. The screen holds no state of its own. It
 * draws from NewReportUiState and sends every edit through the update and toggle lambdas. Once the
 * state reports a save or delete, it writes the outcome into the previous back stack entry's
 * savedStateHandle and pops. The helpers at the end draw the select all box and the question rows
 * that NewReportQuestions uses.
 */
package com.zoho.survey.summary.presentation.new_report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.navigation.NavHostController
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.presentation.filter.NewReportQuestions
import com.zoho.survey.surveylist.domain.model.details.Question

/**
 * Create or edit a cross-tab, trend or custom report: its name, the trend interval or the counts
 * to show, the cross-tab's row question, and the questions it holds. Saving or deleting goes back.
 */
@Composable
fun NewReportScreen(
    navController: NavHostController,
    uiState: NewReportUiState,
    isEditMode: Boolean,
    isTimeline: Boolean,
    isCrossTab: Boolean,
    getQuestionDetailsById: (String) -> Question?,
    onDeleteClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    updateName: (String) -> Unit,
    updateShowDaysCount: (Boolean) -> Unit,
    updateStartDate: (String) -> Unit,
    updateEndDate: (String) -> Unit,
    updateIntervalCount: (Int) -> Unit,
    updateIntervalType: (String) -> Unit,
    updateRowSelection: (String) -> Unit,
    toggleAllSelections: (Boolean) -> Unit,
    updatePageSelection: (Int, Int, Int, Int, Boolean) -> Unit,
    updateQuestionSelection: (Int, Int, Int, Int, Boolean) -> Boolean,
    updateChartStatus: (Int, String) -> Unit,
    toggleSurveyVisitsCount: (Boolean) -> Unit = {},
    toggleTotalCount: (Boolean) -> Unit = {},
    toggleCompletedCount: (Boolean) -> Unit = {},
    togglePartialCount: (Boolean) -> Unit = {},
    screenName: String
) {
    // Keyed on both flags, so it runs when either flips, and it navigates only if one of them is
    // true.
    LaunchedEffect(uiState.isReportSaved, uiState.isReportDeleted) {
        // The results are written before the pop so the screen below finds them; id falls back to
        // empty when reportInfo or its id is null.
        if (uiState.isReportSaved || uiState.isReportDeleted) {
            // The report screen below shows the saved report, or drops the deleted one (SurveyReportBaseScreen).
            navController.previousBackStackEntry?.savedStateHandle?.apply {
                set("id", uiState.reportInfo?.id.orEmpty()); set("name", uiState.reportName)
                set("edit", isEditMode); set("isDelete", uiState.isReportDeleted)
            }
            // The pop runs only after the result keys are set.
            navController.popBackStack()
        }
    }
    // Close pops without writing any result keys. Delete shows only in edit mode, and both actions
    // hide while loading.
    Scaffold(topBar = {
        NewReportTopBar(
            title = screenName,
            onCloseClicked = { navController.popBackStack() },
            onSaveClicked = onSaveClicked,
            onDeleteClicked = onDeleteClicked,
            showDeleteButton = isEditMode && !uiState.isLoading,
            showSaveButton = !uiState.isLoading
        )
    }) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The spinner sits above the form, and the form stays drawn while loading.
            if (uiState.isLoading) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            // Error styling follows isError, while the supporting text appears only when
            // nameErrorMsg is non-empty; the two are set separately.
            OutlinedTextField(
                value = uiState.reportName,
                onValueChange = updateName,
                isError = uiState.isError,
                supportingText = { if (uiState.nameErrorMsg.isNotEmpty()) Text(uiState.nameErrorMsg) },
                label = { Text(screenName) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
            // A general error, separate from the name error, shows under the name field.
            if (uiState.errorMsg.isNotEmpty()) Text(uiState.errorMsg, color = MaterialTheme.colorScheme.error)
            val info = uiState.reportInfo
            // Trend settings need both a timeline report and loaded reportInfo; with no info
            // nothing is drawn.
            if (isTimeline && info != null) {
                SwitchRow("Days from today", uiState.showDaysCount, updateShowDaysCount)
                // When the switch is on, the interval count and type are edited; when it is off, a
                // fixed start and end date are edited.
                if (uiState.showDaysCount) {
                    // Text that does not parse as an Int, such as an empty field or a letter, is
                    // dropped, so the field shows info.intervalCount again.
                    OutlinedTextField(
                        value = info.intervalCount.toString(),
                        onValueChange = { text -> text.toIntOrNull()?.let(updateIntervalCount) },
                        label = { Text(info.intervalType) },
                        singleLine = true
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // One radio per frequency tag; the one that equals info.intervalType is
                        // selected.
                        com.zoho.survey.core.util.constants.QuestionConstants.FREQUENCY_TAG_LIST.forEach { type ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                RadioButton(selected = info.intervalType == type, onClick = { updateIntervalType(type) })
                                Text(type, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                } else {
                    // Dates are edited as raw strings; the label shows the expected pattern, and a
                    // null date shows as empty.
                    OutlinedTextField(info.startDate.orEmpty(), updateStartDate, label = { Text("MM/dd/yyyy") }, singleLine = true)
                    OutlinedTextField(info.endDate.orEmpty(), updateEndDate, label = { Text("MM/dd/yyyy") }, singleLine = true)
                }
            }
            // Non-cross-tab reports get the four count switches, while cross-tab reports get the
            // row question picker instead.
            if (!isCrossTab) {
                SwitchRow("Survey visits", uiState.showSurveyVisitsCount, toggleSurveyVisitsCount)
                SwitchRow("Total responses", uiState.showTotalCount, toggleTotalCount)
                SwitchRow("Completed responses", uiState.showCompletedCount, toggleCompletedCount)
                SwitchRow("Partial responses", uiState.showPartialCount, togglePartialCount)
            } else if (info != null) {
                // The cross-tab's row question: the one every selected question is compared with.
                val rowId = info.rows.firstOrNull()
                // Shows the chosen row question as plain text, or "-" when the lookup or its msg
                // is null.
                Text(
                    getQuestionDetailsById(rowId.orEmpty())?.msg?.let(::plain) ?: "-",
                    style = MaterialTheme.typography.titleSmall
                )
                // Questions whose surQn or id is null are skipped and cannot become the row
                // question.
                uiState.createReportQuestions.defaultSummaryQuestion.forEach { question ->
                    val id = question.surQn?.id ?: return@forEach
                    Row(Modifier.fillMaxWidth().clickable { updateRowSelection(id) }, verticalAlignment = Alignment.CenterVertically) {
                        // Both the row and the radio send the same id; the radio is selected when
                        // the id matches the first entry of info.rows.
                        RadioButton(selected = id == rowId, onClick = { updateRowSelection(id) })
                        Text(plain(question.questionName), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            // Charts are hidden for cross-tab reports. A null page count reaches
            // updateQuestionSelection as 0, and a chart tap passes the current status at that
            // index, or "" when the index is past chartStatus.
            NewReportQuestions(
                uiState = uiState,
                isSingleSelect = false,
                isChartVisible = !isCrossTab,
                onToggleAllSelections = toggleAllSelections,
                onQuestionSelectionChange = { page, question, first, count, status ->
                    updateQuestionSelection(page, question, first, count ?: 0, status)
                },
                onChartSelected = { index -> updateChartStatus(index, uiState.chartStatus.getOrElse(index) { "" }) }
            )
        }
    }
}

/**
 * Legacy mode strips the tags and puts newlines after block elements; trim removes them, so
 * "<p>Age</p>" becomes "Age".
 */
private fun plain(html: String) = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The label takes the remaining width, so the switch sits at the end; only the switch itself
    // toggles.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/** The select all box over the question list. */
@Composable
fun AllSelection(isAllSelected: Boolean, onToggleAllSelections: (Boolean) -> Unit) {
    // A tap on the row sends the opposite of the current state, while the checkbox sends its own
    // new value.
    Row(
        Modifier.fillMaxWidth().clickable { onToggleAllSelections(!isAllSelected) }.padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = isAllSelected, onCheckedChange = onToggleAllSelections)
        Text("All", style = MaterialTheme.typography.titleSmall)
    }
}

/** One question of the list with its selection box; the page's first question also heads the page. */
@Composable
fun QuestionSelection(
    isSelected: Boolean,
    pageCount: Map.Entry<String, Int>,
    questionIndex: Int,
    pageIndex: Int,
    indexedValue: Int,
    question: DefaultSummaryQuestion,
    chartStatus: String,
    isSingleSelect: Boolean,
    isChartVisible: Boolean,
    onQuestionSelectionChange: (Int, Int, Int, Int?, Boolean) -> Boolean,
    onChartSelected: (Int) -> Unit
) {
    // indexedValue is the index of the page's first question, so the page heading (pageCount.key)
    // is drawn once, above that question.
    if (questionIndex == indexedValue) {
        Text(pageCount.key, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
    }
    // The trailing Unit drops the Boolean that onQuestionSelectionChange returns, so toggle fits
    // Checkbox's (Boolean) -> Unit.
    val toggle = { checked: Boolean -> onQuestionSelectionChange(pageIndex, questionIndex, indexedValue, pageCount.value, checked); Unit }
    // A row tap sends the opposite of isSelected, the same as a checkbox tap.
    Row(Modifier.fillMaxWidth().clickable { toggle(!isSelected) }, verticalAlignment = Alignment.CenterVertically) {
        // In single select mode the radio only ever sends true, so tapping a selected radio sends
        // true again.
        if (isSingleSelect) RadioButton(selected = isSelected, onClick = { toggle(true) })
        else Checkbox(checked = isSelected, onCheckedChange = toggle)
        // Prefix "Q", number 3 and name "<b>Age</b>" give "Q3. Age".
        Text(
            "${question.questionPrefix}${question.questionNumber}. ${plain(question.questionName)}",
            Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )
        // The chart label shows only when charts are visible and a status exists, and a tap passes
        // this question's index.
        if (isChartVisible && chartStatus.isNotEmpty()) {
            Text(chartStatus, Modifier.clickable { onChartSelected(questionIndex) }, style = MaterialTheme.typography.labelSmall)
        }
    }
}
