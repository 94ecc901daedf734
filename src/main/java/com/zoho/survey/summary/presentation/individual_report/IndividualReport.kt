/*
 * Shows one survey response at a time around IndividualViewModel. selectedResponse indexes into
 * individualList's responses, and summaryReports holds the loaded answers, details, tags and
 * notes. Results from the note, tag and custom report screens are read from this entry's saved
 * state and removed after use. The top bar opens the date sheet, a display type dialog and the
 * custom reports dialog. Separate dialogs for the reports list, date filter, note deletion and tag
 * removal are driven by view model state holders and answered through view model methods. Shared
 * surveys lose the add-tag button and tag removal.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import com.zoho.survey.summary.presentation.bottomNavigation.SurveyBottomNavigation
import com.zoho.survey.summary.presentation.individual_report.custom_report.ReportRow
import com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterSheet
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import org.json.JSONObject

/**
 * Individual responses: one respondent's answers page by page, the switch to the previous or next
 * respondent, the response's details and tags, and its notes; the top bar filters by date and picks
 * which questions show (display type).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IndividualReportScreen(navController: NavHostController, model: IndividualViewModel = hiltViewModel()) {
    // Results of the note, tags and custom report screens come back through this entry.
    val entry = navController.currentBackStackEntry
    // Keyed on the back stack entry, so it runs when this screen enters composition, including on
    // return from the note, tags or custom report screen.
    LaunchedEffect(entry) {
        val handle = entry?.savedStateHandle ?: return@LaunchedEffect
        // The saved note arrives as JSON and is parsed with Gson; a missing is_edit_mode means a
        // new note.
        handle.get<String>("saved_response_note")?.let { json ->
            model.onNoteSaved(Gson().fromJson(json, ResponseNote::class.java), handle.get<Boolean>("is_edit_mode") ?: false)
            // The keys are removed after handling, so returning to this screen later does not
            // apply the same note again.
            handle.remove<String>("saved_response_note")
            handle.remove<Boolean>("is_edit_mode")
        }
        if (handle.get<Boolean>("tags_updated") == true) {
            handle.remove<Boolean>("tags_updated")
            model.onTagsUpdated()
        }
        handle.get<String>("saved_custom_individual_report_id")?.let {
            handle.remove<String>("saved_custom_individual_report_id")
            model.onCustomReportSaved(it)
        }
    }
    // Empty until the list loads.
    val responses = model.individualList.value?.response.orEmpty()
    val position = model.selectedResponse.value
    val report = model.summaryReports.value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.tool_individual_responses)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { Text("←") }
                },
                actions = {
                    TextButton(onClick = model::onDateFilterClicked) { Text(stringResource(R.string.ind_resp_filter_by_date)) }
                    var open by remember { mutableStateOf(false) }
                    TextButton(onClick = { open = true }) { Text(stringResource(R.string.ind_resp_view)) }
                    // The display types and labels of the shared report form: all, shown, answered questions.
                    if (open) AlertDialog(onDismissRequest = { open = false }, confirmButton = {}, text = {
                        Column {
                            listOf("all" to R.string.all_questions, "responder_view" to R.string.shown_questions, "answered" to R.string.answered_questions)
                                .forEach { (type, label) ->
                                    TextButton(onClick = { open = false; model.onDisplayTypeSelected(type) }) { Text(stringResource(label)) }
                                }
                        }
                    })
                    TextButton(onClick = model::onCustomReportsClicked) { Text(stringResource(R.string.ind_resp_custom_reports)) }
                }
            )
        },
        bottomBar = { SurveyBottomNavigation(navController, model.surveyId, model.isShared) }
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            when {
                // The spinner shows only while no report is loaded; once a report exists, a reload
                // keeps showing it.
                model.isLoading.value && report == null -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                // The blank message also covers a loaded list whose report is still null.
                responses.isEmpty() || report == null -> Text(stringResource(R.string.blank_ind_responses), Modifier.align(Alignment.Center).padding(24.dp))
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = androidx.compose.foundation.layout.PaddingValues(12.dp)) {
                    item {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // Disabled at position 0, so position - 1 is never negative; the
                            // target response's id and new index go to onSurveyChange.
                            TextButton(
                                onClick = { model.onSurveyChange(responses[position - 1].id, position - 1) },
                                enabled = position > 0
                            ) { Text("<") }
                            // Shows the 1-based position over totalResponses, falling back to the
                            // loaded list size when the total is null: the third response of 40
                            // reads "3 / 40".
                            Text(
                                "${position + 1} / ${model.totalResponses.value ?: responses.size}",
                                Modifier.weight(1f),
                                style = MaterialTheme.typography.titleMedium
                            )
                            // Bounded by the loaded list, not the total, so with 20 of 40 loaded,
                            // next is disabled at "20 / 40".
                            TextButton(
                                onClick = { model.onSurveyChange(responses[position + 1].id, position + 1) },
                                enabled = position < responses.lastIndex
                            ) { Text(">") }
                        }
                    }
                    item {
                        // Each tag id is looked up in tagsHolder, and ids with no known tag are
                        // dropped.
                        val tags = report.individualSurvey.tags.mapNotNull { model.tagsHolder.getTagById(it) }
                        // A null onTagRemove is passed for shared surveys.
                        ResponseInfoSection(
                            summary = report.individualSurvey,
                            collectors = report.surveyDetail.collectors,
                            tags = tags,
                            onTagRemove = if (model.isShared) null else model::onRemoveTagRequested
                        )
                        if (!model.isShared) {
                            TextButton(onClick = {
                                navController.navigate(Destinations.ManageTags.passId(model.surveyId, model.currentResponseId))
                            }) { Text(stringResource(R.string.ind_resp_add_tag)) }
                        }
                    }
                    // Edit passes the note's id, true, title and message into the same route used
                    // for adding.
                    item {
                        ResponseNotesSection(
                            notes = report.responseNotes,
                            onAddNote = {
                                navController.navigate(Destinations.AddResponseNote.passId(model.isShared, model.surveyId, model.currentResponseId))
                            },
                            onEditNote = { note ->
                                navController.navigate(
                                    Destinations.AddResponseNote.passId(
                                        model.isShared, model.surveyId, model.currentResponseId, note.id, true, note.title, note.message
                                    )
                                )
                            },
                            onDeleteNote = model::onDeleteNoteRequested
                        )
                    }
                    // One item per page, each a list of question JSON objects; both image and file
                    // taps open the image viewer.
                    itemsIndexed(report.indvResp) { pageIndex, questions ->
                        PageWiseResponse(
                            pageIndex,
                            questions,
                            report.surveyDetail,
                            { url, name -> navController.navigate(Destinations.ImageViewer.passId(url, name)) },
                            { url, name -> navController.navigate(Destinations.ImageViewer.passId(url, name)) }
                        )
                    }
                }
            }
        }
    }
    if (model.showReportsSheet.value) {
        AlertDialog(
            onDismissRequest = model::onDismissReportsSheet,
            title = { Text(stringResource(R.string.ind_resp_custom_reports)) },
            text = {
                Column {
                    // The current report is marked by id. Edit closes the dialog before
                    // navigating. Clone always appends " (1)": "Sales" becomes "Sales (1)".
                    model.customReports.value.forEach { report ->
                        ReportRow(
                            report = report,
                            isSelected = report.id == model.selectedReportId.value,
                            onSelect = { model.onReportSelected(report) },
                            onEdit = {
                                model.onDismissReportsSheet()
                                navController.navigate(Destinations.CustomIndividualReportForm.passId(model.isShared, model.surveyId, report.id))
                            },
                            onClone = { model.onDuplicateReport(report, "${report.name} (1)") },
                            onDelete = { model.onDeleteReport(report) }
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    model.onDismissReportsSheet()
                    navController.navigate(Destinations.CustomIndividualReportForm.passId(model.isShared, model.surveyId))
                }) { Text("+") }
            }
        )
    }
    if (model.showDateSheet.value) {
        // Receives createdDate and lastResponseDate along with the dismiss and select callbacks.
        DateFilterSheet(model.createdDate, model.lastResponseDate, model::onDismissDateSheet, model::onDateResponseSelected)
    }
    // The dialog shows while a note is marked; the marked value is not read here, and the confirm
    // goes to onConfirmDeleteNote.
    model.noteMarkedForDeletion.value?.let {
        AlertDialog(
            onDismissRequest = model::onDismissDeleteNoteDialog,
            text = { Text(stringResource(R.string.delete_note_alert_message)) },
            confirmButton = { TextButton(onClick = model::onConfirmDeleteNote, content = `ComposableSingletons$IndividualReportScreenKt`.yesText) },
            dismissButton = { TextButton(onClick = model::onDismissDeleteNoteDialog, content = `ComposableSingletons$IndividualReportScreenKt`.noText) }
        )
    }
    // Works the same way for a tag marked for removal.
    model.tagMarkedForRemoval.value?.let {
        AlertDialog(
            onDismissRequest = model::onDismissRemoveTagDialog,
            text = { Text(stringResource(R.string.ind_resp_remove_tag)) },
            confirmButton = { TextButton(onClick = model::onConfirmRemoveTag, content = `ComposableSingletons$IndividualReportScreenKt`.yesText) },
            dismissButton = { TextButton(onClick = model::onDismissRemoveTagDialog, content = `ComposableSingletons$IndividualReportScreenKt`.noText) }
        )
    }
}

/** The notes of the response, each with edit and delete, and the add note button. */
@Composable
fun ResponseNotesSection(
    notes: List<ResponseNote>,
    onAddNote: () -> Unit,
    onEditNote: (ResponseNote) -> Unit,
    onDeleteNote: (ResponseNote) -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.notes_heading), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            Button(onClick = onAddNote, content = `ComposableSingletons$IndividualReportScreenKt`.addNoteText)
        }
        notes.forEach { note ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    // The title line is skipped when the note has no title.
                    if (note.title.isNotEmpty()) Text(note.title, style = MaterialTheme.typography.titleSmall)
                    // The rendered message is turned back into a plain string, so its formatting
                    // is not shown here.
                    Text(NoteRichTextRenderer.render(note.message).toString().trim(), style = MaterialTheme.typography.bodyMedium)
                    // The modified time falls back to the created time when empty, and the trim
                    // drops the extra space when a part is empty.
                    Text("${note.ownerName} ${note.modifiedTime.ifEmpty { note.createdTime }}".trim(), style = MaterialTheme.typography.bodySmall)
                    Row {
                        TextButton(onClick = { onEditNote(note) }, content = { `ComposableSingletons$ResponseNotesSectionKt`.editText() })
                        TextButton(onClick = { onDeleteNote(note) }, content = { `ComposableSingletons$ResponseNotesSectionKt`.deleteText() })
                    }
                }
            }
        }
    }
}

/** One page of a response: its name and each question's answer, or the skipped marker. */
@Composable
fun PageWiseResponse(
    pageIndex: Int,
    questions: List<JSONObject>,
    detail: SurveyDetail?,
    onImageClick: (String, String) -> Unit,
    onFileClick: (String, String) -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The page name comes from the first question's "pageName". An empty page or a missing
        // name shows the 1-based page number: pageIndex 2 shows "3".
        val pageName = questions.firstOrNull()?.optString("pageName").orEmpty()
        Text(
            HtmlCompat.fromHtml(pageName.ifEmpty { "${pageIndex + 1}" }, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim(),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.primary
        )
        questions.forEach { question ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // optString gives "" for a missing message or score.
                    QuestionHeader(question.optString("msg"), question.optString("score"))
                    // isQnAnswered defaults to true when absent, so only an explicit false shows
                    // the skipped marker.
                    if (question.optBoolean("isQnAnswered", true)) {
                        QuestionRenderer(question, detail, onImageClick, onFileClick)
                    } else {
                        SkippedQuestionView()
                    }
                }
            }
        }
    }
}

/** Sample answers for the page preview. */
internal fun previewQuestions(): List<JSONObject> = listOf(
    JSONObject().put("msg", "Your name").put("type", "single_textbox").put("isQnAnswered", true)
        .put("answer", org.json.JSONArray().put("Alex")),
    JSONObject().put("msg", "Comments").put("type", "textarea").put("isQnAnswered", false)
)
