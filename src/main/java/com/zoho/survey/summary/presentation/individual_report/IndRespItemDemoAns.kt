/*
 * Shows a title string stacked above its value string in a full-width, start-aligned column, with
 * an 8dp gap between them.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun IndRespItemDemoAns(fieldTitle : String, fieldRespVal : String) {
    // The 12dp bottom padding separates one field from the next, while spacedBy sets only the gap
    // inside the field.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        AnswerLabel(text = fieldTitle)
        AnswerValueText(text = fieldRespVal)
    }
}

@Preview
@Composable
fun IndRespItemDemoAnsPreview() {
}
