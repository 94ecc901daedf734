/*
 * Lets the user create or edit a report filter through CreateFilterViewModel. The form covers a
 * name, an all/any match choice, collector chips, one card per question that has conditions, and a
 * form for adding a condition. Most field state lives in the view model's mutable holders (name,
 * match selection, collector ids, condition map, error text), which the composables read and write
 * directly. The add form keeps its own question, comparison and value until a condition is
 * accepted. The route collects the view model's state flow. When isUpdated becomes true, it clears
 * the flag, sets "isUpdated" on the previous entry and pops back. Deleting sets "isDelete" and
 * pops at once.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.summary.R

/**
 * Create or edit a report filter: its name, match any/all, and conditions on questions. Saving
 * goes back to the filter list; deleting tells the list through "isDelete".
 */
@Composable
fun CreateFilterRoute(navController: NavHostController, model: CreateFilterViewModel = hiltViewModel()) {
    val uiState by model.getUiState().collectAsStateWithLifecycle()
    LaunchedEffect(uiState.isUpdated) {
        if (uiState.isUpdated) {
            // The flag is cleared before navigating, so a later pass with the same state does not
            // pop a second time.
            model.clearUpdatedFlag()
            // The filter list shows the saved filter once it reloads.
            navController.previousBackStackEntry?.savedStateHandle?.set("isUpdated", true)
            navController.popBackStack()
        }
    }
    // Read once here so the chips can compare them with the selection: the stored match value is
    // the localized label itself.
    val matchAny = stringResource(R.string.match_any)
    val matchAll = stringResource(R.string.match_all)
    Scaffold(topBar = {
        CreateFilterTopBar(
            title = model.getFilterName().value.ifEmpty { stringResource(R.string.filters) },
            onBackClicked = { navController.popBackStack() },
            onUpdateClicked = { model.acceptFilter() },
            onDeleteClicked = {
                model.deleteCondition()
                navController.previousBackStackEntry?.savedStateHandle?.set("isDelete", true)
                navController.popBackStack()
            }
        )
    }) { padding ->
        if (uiState.isLoading) {
            Box(Modifier.padding(padding).fillMaxSize()) { CircularProgressIndicator(Modifier.padding(24.dp)) }
            // While loading, only the spinner is drawn and the form is skipped.
            return@Scaffold
        }
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Edits go straight into the view model's name holder; an empty name makes the top bar
            // fall back to the "filters" title.
            OutlinedTextField(
                value = model.getFilterName().value,
                onValueChange = { model.getFilterName().value = it },
                label = { Text("Name") },
                modifier = Modifier.fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // "Match all" also shows as selected while nothing has been chosen, so a new
                // filter defaults to all.
                listOf(matchAll, matchAny).forEach { match ->
                    FilterChip(
                        selected = model.getSelected().value == match || (match == matchAll && model.getSelected().value.isEmpty()),
                        onClick = { model.getSelected().value = match },
                        label = { Text(match) }
                    )
                }
            }
            // Only responses that came through the chosen collectors.
            val collectorIds = model.getSelectedCollectorIds()
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Tapping a chip toggles membership: remove returns false when the id was absent,
                // and the id is then added.
                model.getCollectors().forEach { c ->
                    FilterChip(c.id in collectorIds, { if (!collectorIds.remove(c.id)) collectorIds.add(c.id) }, { Text(c.name) })
                }
            }
            // Only questions with at least one condition get a card. The title is the question's
            // plain text, falling back to the raw key when the id map lacks it.
            model.getConditionMap().filterValues { it.isNotEmpty() }.forEach { (key, conditions) ->
                Card(Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(12.dp)) {
                        Column(Modifier.weight(1f)) {
                            Text(plainText(model.getQuestionIdMap()[key] ?: key), style = MaterialTheme.typography.titleSmall)
                            // The trim drops the trailing space when a condition has no value, as
                            // with answered/not answered.
                            conditions.forEach { Text("${it.operator} ${it.value}".trim(), style = MaterialTheme.typography.bodySmall) }
                        }
                        // Removes every condition for that question key at once.
                        TextButton(onClick = { model.swipeRemoveCondition(key) }) { Text("✕") }
                    }
                }
            }
            AddConditionSection(model)
            val error = model.getErrorMsg().value
            if (error.isNotEmpty()) Text(error, color = MaterialTheme.colorScheme.error)
        }
    }
}

/**
 * Turns question HTML into plain text; the trim removes the trailing newlines that paragraph tags
 * leave.
 */
private fun plainText(html: String) = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

/** Picks a question, a comparison and a value, and adds them as a condition. */
@Composable
private fun AddConditionSection(model: CreateFilterViewModel) {
    var questionKey by remember { mutableStateOf("") }
    var option by remember { mutableStateOf("") }
    var value by remember { mutableStateOf("") }
    // Null until a question is picked, and the comparison, value and add button stay hidden until
    // then.
    val question = model.getQnObjIdMap()[questionKey]
    // Choice questions get four comparisons (equals, not equals, answered, not answered). Other
    // questions also get contains, not contains, starts with and ends with, eight in all.
    val isChoice = question?.questionType in QuestionConstants.MULTIPLE_CHOICE_QUESTIONS
    val options = if (isChoice) listOf(
        stringResource(R.string.cond_val_equals), stringResource(R.string.cond_val_not_equals),
        stringResource(R.string.answered), stringResource(R.string.not_answered)
    ) else listOf(
        stringResource(R.string.cond_val_contains), stringResource(R.string.cond_val_not_contains),
        stringResource(R.string.cond_val_equals), stringResource(R.string.cond_val_not_equals),
        stringResource(R.string.cond_val_startswith), stringResource(R.string.cond_val_endswith),
        stringResource(R.string.answered), stringResource(R.string.not_answered)
    )
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Picking a question resets the comparison and value, so choices from one question
            // type do not carry over to another.
            Picker(
                label = model.getQuestionIdMap()[questionKey]?.let(::plainText) ?: "Question",
                items = model.getQuestionIdMap().entries.map { it.key to plainText(it.value) }
            ) { questionKey = it; option = ""; value = "" }
            if (question != null) {
                Picker(label = option.ifEmpty { "Condition" }, items = options.map { it to it }) { option = it }
                if (isChoice) {
                    // Choices come from the question's own options, falling back to surQn's when
                    // those are empty; the value stored is the option's plain text.
                    val choices = question.options.map { plainText(it.msg) }
                        .ifEmpty { question.surQn?.options?.map { plainText(it.msg) } ?: emptyList() }
                    Picker(label = value.ifEmpty { "Value" }, items = choices.map { it to it }) { value = it }
                } else {
                    OutlinedTextField(value, { value = it }, label = { Text("Value") }, modifier = Modifier.fillMaxWidth())
                }
                // The button is enabled once a comparison is picked, even with an empty value. The
                // condition is staged with addCondition and checked by acceptCondition. The
                // staging list is cleared either way, but the form and error text are reset only
                // on success, so a rejected entry stays for correction.
                Button(onClick = {
                    model.addCondition(model.getUID(), questionKey, value, "", option)
                    if (model.acceptCondition()) {
                        model.getAddCondition().clear()
                        model.getErrorMsg().value = ""
                        questionKey = ""; option = ""; value = ""
                    } else {
                        model.getAddCondition().clear()
                    }
                }, enabled = option.isNotEmpty()) { Text("Add") }
            }
        }
    }
}

/** A text that opens a menu of (key, label) items. */
@Composable
private fun Picker(label: String, items: List<Pair<String, String>>, onPick: (String) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        Text(
            label,
            modifier = Modifier.fillMaxWidth().clickable { expanded = true }.padding(vertical = 8.dp),
            color = MaterialTheme.colorScheme.primary
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEach { (key, text) ->
                DropdownMenuItem(text = { Text(text) }, onClick = { expanded = false; onPick(key) })
            }
        }
    }
}
