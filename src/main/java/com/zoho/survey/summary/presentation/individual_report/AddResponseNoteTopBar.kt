/*
 * Draws a Material 3 top app bar with a white title, a back arrow on the left and a check action
 * on the right, on a bar colored with colorPrimary. It holds no state: the caller supplies the
 * title text and both click callbacks, and a preview renders it in light and dark modes.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

/**
 * The opt-in is required because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddResponseNoteTopBar(title: String, onBackClicked: () -> Unit, onSaveClicked: () -> Unit) {
    // Text and icon tints come from the summary module's resources, while the bar's container
    // color comes from the surveylist module's resources.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(id = com.zoho.survey.summary.R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        }, navigationIcon = {
            IconButton(onClick = onBackClicked) {
                // The auto-mirrored arrow flips direction in right-to-left layouts.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = colorResource(id = com.zoho.survey.summary.R.color.white)
                )
            }
        }, actions = {
            IconButton(onClick = onSaveClicked) {
                // The check icon only forwards the tap to onSaveClicked, so any saving is up to
                // the caller.
                Icon(
                    imageVector = Icons.Default.Done,
                    contentDescription = null,
                    tint = colorResource(id = com.zoho.survey.summary.R.color.white)
                )
            }
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(
                id = com.zoho.survey.surveylist.R.color.colorPrimary
            )
        )
    )
}

/**
 * Renders both a light and a dark preview with no-op callbacks, so taps do nothing.
 */
@Composable
@PreviewLightDark
private fun AddResponseNoteTopBarPreview() {
    AddResponseNoteTopBar(
        title = "Add note",
        onBackClicked = {},
        onSaveClicked = {}
    )
}
