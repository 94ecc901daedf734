/*
 * Builds the screen for adding or editing a note on an individual survey response.
 * AddResponseNoteRoute reads state from AddResponseNoteViewModel and passes plain values and
 * callbacks to the stateless AddResponseNoteScreen. When the view model publishes a saved note,
 * the route writes it as JSON, along with the edit-mode flag, into the previous back stack entry's
 * saved state and then pops back. Error messages are shown once as a toast and then cleared. The
 * screen stacks a title field above a message field that fills the remaining height, and draws a
 * loading overlay on top while a save is in progress.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLocale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote

/**
 * Connects the view model to navigation and to the stateless screen, so the screen itself never
 * touches the view model or the NavHostController.
 */
@Composable
fun AddResponseNoteRoute(
    navController: NavHostController,
    model: AddResponseNoteViewModel = hiltViewModel()
) {
    val savedNote = model.savedNote.value
    // This effect is keyed on savedNote, so it runs again whenever the view model replaces the
    // note. A null value means nothing has been saved yet, and the effect does nothing.
    LaunchedEffect(savedNote) {
        if (savedNote != null) {
            // The previous screen reads these two keys, "saved_response_note" and "is_edit_mode",
            // so their names must match what it reads. The note is serialized with Gson, so the
            // reader has to parse the same model type. Both values are set before popBackStack so
            // they are already present when that entry resumes.
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "saved_response_note",
                Gson().toJson(savedNote)
            )
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "is_edit_mode",
                model.isEditMode()
            )
            navController.popBackStack()
        }
    }

    val context = LocalContext.current
    val errorMsg = model.errorMsg.value
    // Resetting errorMsg to an empty string after the toast changes the effect key. A later error
    // with identical text therefore still changes the key and shows again. When the effect reruns
    // with the empty value, the isNotEmpty check makes it a no-op.
    LaunchedEffect(errorMsg) {
        if (errorMsg.isNotEmpty()) {
            ToastUtils.showToast(context, errorMsg)
            model.errorMsg.value = ""
        }
    }

    // The view model's state values are read here, during composition, so any change to them
    // recomposes the screen with fresh arguments.
    AddResponseNoteScreen(
        title = model.title.value,
        message = model.message.value,
        messageLength = model.messageLength.intValue,
        editMode = model.isEditMode(),
        isSaving = model.isSaving.value,
        onTitleChanged = model::onTitleChanged,
        onMessageChanged = model::onMessageChanged,
        onBackClicked = {
            navController.popBackStack()
        },
        onSaveClicked = model::saveNote
    )
}

/**
 * Receives all of its state as parameters and reports every edit, back press and save through
 * callbacks, so it holds no state of its own.
 */
@Composable
fun AddResponseNoteScreen(
    title: String,
    message: String,
    messageLength: Int,
    editMode: Boolean,
    isSaving: Boolean,
    onTitleChanged: (String) -> Unit,
    onMessageChanged: (String, Int) -> Unit,
    onBackClicked: () -> Unit,
    onSaveClicked: () -> Unit,
) {
    // The top bar shows the edit-note title when editMode is true and the add-note title
    // otherwise. Back and save go straight to the callbacks the caller supplied.
    Scaffold(
        topBar = {
            AddResponseNoteTopBar(
                title =
                    if (editMode) StringUtils.getStringVal(R.string.edit_note)
                    else StringUtils.getStringVal(R.string.add_note),
                onBackClicked = onBackClicked,
                onSaveClicked = onSaveClicked
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(com.zoho.survey.summary.R.color.default_bg)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NoteTitleField(
                    title = title,
                    onTitleChanged = onTitleChanged
                )

                // weight(1f) gives the message field all the vertical space the title field leaves
                // unused.
                NoteMessageField(
                    message = message,
                    messageLength = messageLength,
                    onMessageChanged = onMessageChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
            }

            // The overlay is declared after the Column inside the same Box, so it is drawn on top
            // of both fields while isSaving is true.
            if(isSaving){
                LoadingScreen()
            }
        }
    }
}

/**
 * Single-line title input with a label and a remaining-characters counter, limited to maxLength
 * characters (100 by default).
 */
@Composable
private fun NoteTitleField(
    title: String,
    onTitleChanged: (String) -> Unit,
    maxLength: Int = 100
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 70.dp)
                .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = StringUtils.getStringVal(R.string.note_title_label)
                .uppercase(LocalLocale.current.platformLocale),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 25.dp, end = 15.dp, bottom = 0.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = TextStyle(fontSize = 13.sp)
        )

        TextField(
            value = title,
            onValueChange = {
                if (it.length <= maxLength) {
                    onTitleChanged(it)
                }
            },
            modifier = Modifier
                .padding(start = 20.dp, end = 12.dp)
                .fillMaxWidth(),
            textStyle = TextStyle.Default.copy(fontSize = 18.sp),
            placeholder = {
                Text(text = StringUtils.getStringVal(R.string.note_title_label))
            },
            singleLine = true,
            colors = TextFieldDefaults.colors(
                disabledTextColor = MaterialTheme.colorScheme.onSurface,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                cursorColor = MaterialTheme.colorScheme.onSurface,
                focusedIndicatorColor = colorResource(com.zoho.survey.surveylist.R.color.default_blue),
                unfocusedIndicatorColor = MaterialTheme.colorScheme.onSurface,
                disabledIndicatorColor = MaterialTheme.colorScheme.onSurface,
                disabledLabelColor = Color.Transparent,
                disabledPlaceholderColor = Color.Transparent,
            )
        )

        // The remaining count is computed from title.length. For example, a 37-character title
        // shows 63 with the default limit of 100.
        Text(
            text = String.format(
                StringUtils.getStringVal(R.string.characters_remaining),
                (maxLength - title.length)
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 4.dp, end = 15.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = TextStyle(fontSize = 12.sp)
        )
    }
}

/**
 * Message label, editor and counter. Unlike the title field, this one does not reject long input.
 * It uses the messageLength value supplied by the caller rather than message.length, and signals
 * when the 5000-character maxLength is exceeded.
 */
@androidx.compose.runtime.Composable
private fun NoteMessageField(
    message: String,
    messageLength: Int,
    onMessageChanged: (String, Int) -> Unit,
    modifier: Modifier = Modifier,
    maxLength: Int = 5000
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = StringUtils.getStringVal(R.string.note_message_label)
                .uppercase(LocalLocale.current.platformLocale),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 15.dp, bottom = 0.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = TextStyle(fontSize = 13.sp)
        )

        // The editor receives onMessageChanged, whose Int argument carries the length value that
        // ends up in the counter below. It also gets weight(1f) so it stretches to fill the column
        // between the label and the counter.
        NoteMessageEditor(
            message,
            onMessageChanged,
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 8.dp)
        )

        // The remaining count is clamped at zero. For example, a messageLength of 5200 shows 0
        // rather than -200, and the color check below switches the counter to the error color.
        Text(
            text = String.format(
                StringUtils.getStringVal(R.string.characters_remaining),
                (maxLength - messageLength).coerceAtLeast(0)
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 19.dp, top = 4.dp, end = 15.dp, bottom = 8.dp),
            color = if (messageLength > maxLength) {
                MaterialTheme.colorScheme.error
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = TextStyle(fontSize = 12.sp)
        )
    }
}
