package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The note message editor: plain text editing of the message, reporting the text and its length
 * through [onMessageChanged] on every change.
 */
@Composable
fun NoteMessageEditor(message: String, onMessageChanged: (String, Int) -> Unit, modifier: Modifier = Modifier) {
    TextField(
        value = message,
        onValueChange = { onMessageChanged(it, it.length) },
        modifier = modifier,
        textStyle = MaterialTheme.typography.bodyLarge,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent
        )
    )
}
