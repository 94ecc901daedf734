/*
 * Draws a Material 3 top app bar for a report screen: a close icon on the left, and optional
 * delete and save actions on the right, all tinted white. The caller owns all state. The two
 * Boolean flags choose which actions appear, and each click goes straight to its matching lambda.
 * A preview shows the bar with save visible and delete hidden.
 */
package com.zoho.survey.summary.presentation.new_report

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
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
import androidx.compose.ui.tooling.preview.Preview
import com.zoho.survey.summary.R

/**
 * The opt-in is required because TopAppBar and TopAppBarDefaults.topAppBarColors are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewReportTopBar(
    title: String,
    onCloseClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
    showDeleteButton: Boolean = false,
    showSaveButton: Boolean
) {
    // The container color comes from the surveylist module's R class, while the text and icon
    // tints use this module's R.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onCloseClicked) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = colorResource(id = R.color.white)
                )
            }
        },
        actions = {
            if (showDeleteButton) {
                // The delete action is added or removed instantly when showDeleteButton changes,
                // so the save icon beside it may shift position.
                IconButton(onClick = onDeleteClicked) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = "Delete",
                        tint = colorResource(id = R.color.white)
                    )
                }
            }
            AnimatedVisibility(visible = showSaveButton) {
                // Unlike delete, the save button animates in and out when showSaveButton toggles,
                // because it is wrapped in AnimatedVisibility.
                IconButton(onClick = onSaveClicked) {
                    Icon(
                        imageVector = Icons.Default.Done,
                        contentDescription = "Save",
                       tint = colorResource(id = R.color.white)
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = com.zoho.survey.surveylist.R.color.colorPrimary)
        )
    )
}
/**
 * The preview passes no-op callbacks, so clicking in the preview does nothing.
 */
@Preview
@Composable
fun NewReportTopBarPreview() {
    NewReportTopBar(
        title = "Demo test",
        onCloseClicked = {},
        onSaveClicked = {},
        showDeleteButton = false,
        showSaveButton = true,
        onDeleteClicked = {}
    )
}
