/*
 * Renders a single row holding the fixed text "template", with no parameters or state.
 */
package com.zoho.survey.builder.presentation.create_survey

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun CreateTemplateSurveyScreen() {
    Row {
        Text(text = "template")
    }
}
