/*
 * Shows a screen for editing a list of draft tags. It has a text field for entering a new tag, a
 * list of the current draft tags with a remove button on each, a colour-picker dialog and a
 * discard dialog. ManageTagsRoute connects a Hilt-provided ManageTagsViewModel to the stateless
 * ManageTagsScreen. It collects the view model's uiState and passes view-model methods down as
 * callbacks, so every user action goes back to the view model and returns as new state. The route
 * also reacts to state flags: a successful save signals the previous screen and closes this one,
 * and each error message is toasted and then cleared.
 */
package com.zoho.survey.summary.presentation.individual_report.tags

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.summary.R
import com.zoho.survey.surveylist.domain.model.Tag

@Composable
fun ManageTagsRoute(
    navController: NavHostController,
    model: ManageTagsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes are only drawn while the screen is visible.
    val state by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on saveSuccess, so this runs whenever the flag changes, and it navigates only when the
    // flag is true.
    LaunchedEffect(state.saveSuccess) {
        if (state.saveSuccess) {
            // Writes "tags_updated" = true into the previous entry's SavedStateHandle before
            // popping, so the screen underneath can read it when it resumes. Nothing is written if
            // there is no previous entry.
            navController.previousBackStackEntry
                ?.savedStateHandle
                ?.set("tags_updated", true)
            navController.popBackStack()
        }
    }

    // Keyed on errorMsg, so each new message shows one toast.
    LaunchedEffect(state.errorMsg) {
        state.errorMsg?.let { errorMsg ->
            ToastUtils.showToast(context,errorMsg)
            // Clearing the message afterwards lets an identical later error change the key again
            // and be shown.
            model.onErrorShown()
        }
    }

    // Only pops when model.onBackClicked() returns true. On false the view model keeps the screen
    // open, for example while a discard dialog is raised through state.
    val onBackClicked: () -> Unit = {
        if (model.onBackClicked()) {
            navController.popBackStack()
        }
    }

    // Routes the system back gesture through the same check as the top-bar back button.
    BackHandler(onBack = onBackClicked)

    // Discard confirmation pops directly without asking the view model, because the user has
    // already agreed to leave.
    ManageTagsScreen(
        state = state,
        onBackClicked = onBackClicked,
        onSaveClicked = model::onSaveClicked,
        onInputChanged = model::onInputChanged,
        onAddSubmitted = model::onAddSubmitted,
        onRemoveTag = model::onRemoveTag,
        onColorConfirmed = model::onColorConfirmed,
        onColorDialogDismissed = model::onColorDialogDismissed,
        onDiscardConfirmed = { navController.popBackStack() },
        onDiscardDismissed = model::onDiscardDialogDismissed,
    )
}

/**
 * Stateless: it draws only from state and reports every interaction through the callbacks, so it
 * can be previewed or tested without a view model.
 */
@Composable
fun ManageTagsScreen(
    state: ManageTagsUiState,
    onBackClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    onInputChanged: (String) -> Unit,
    onAddSubmitted: () -> Unit,
    onRemoveTag: (Tag) -> Unit,
    onColorConfirmed: (String) -> Unit,
    onColorDialogDismissed: () -> Unit,
    onDiscardConfirmed: () -> Unit,
    onDiscardDismissed: () -> Unit,
) {
    Scaffold(
        topBar = {
            ManageTagsTopBar(
                title = stringResource(R.string.manage_tags_title),
                isSaveEnabled = !state.isSaving,
                onBackClicked = onBackClicked,
                onSaveClicked = onSaveClicked,
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(colorResource(id = R.color.default_bg)),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Pressing Done on the keyboard submits the current input through onAddSubmitted.
                // When inputError is set, the field is marked as an error and its resource
                // replaces the default description text.
                OutlinedTextField(
                        value = state.inputText,
                        onValueChange = onInputChanged,
                        label = {},
                        isError = state.inputError != null,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { onAddSubmitted() }),
                        supportingText = {
                            Text(
                                text = stringResource(
                                    state.inputError ?: R.string.tag_input_description,
                                ),
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp),
                    )

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The key falls back to "new_" plus the name when the id is empty. For
                    // example, an unsaved tag named "urgent" gets the key "new_urgent", which
                    // keeps row identity stable while tags are added or removed.
                    items(
                        state.draftTags,
                        key = { tag -> tag.id.ifEmpty { "new_${tag.name}" } },
                    ) { tag ->
                        TagRow(
                            tag = tag,
                            onRemove = { onRemoveTag(tag) },
                        )
                    }
                }
            }

            // Drawn last inside the Box, so the loading overlay sits on top of the field and the
            // list while saving.
            if (state.isSaving) {
                LoadingScreen()
            }
        }
    }

    // The colour dialog is shown whenever pendingTagName is set. Confirming passes the chosen
    // colour string to onColorConfirmed, and dismissing calls onColorDialogDismissed; each
    // callback returns to the view model.
    state.pendingTagName?.let { tagName ->
        TagColorPickerDialog(
            tagName = tagName,
            onDismiss = onColorDialogDismissed,
            onSave = onColorConfirmed,
        )
    }

    // Shown only while state.showDiscardDialog is true. Dismissing it outside or through its
    // dismiss button both call onDiscardDismissed.
    if (state.showDiscardDialog) {
        AlertDialog(
            onDismissRequest = onDiscardDismissed,
            confirmButton = {
                TextButton(onClick = onDiscardConfirmed) {}
            },
            dismissButton = {
                TextButton(onClick = onDiscardDismissed) {}
            },
            title = {},
            text = {},
        )
    }
}

/**
 * Draws one draft tag as a card with a colour dot, its name and a remove button that reports this
 * tag.
 */
@Composable
private fun TagRow(
    tag: Tag,
    onRemove: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color indicator
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(parseTagColor(tag.color) ?: MaterialTheme.colorScheme.primary),
            )
            // weight(1f) lets the name take the remaining width, and long names are cut to one
            // line with an ellipsis so the remove button stays visible.
            Text(
                text = tag.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
            IconButton(onClick = onRemove) {}
        }
    }
}
