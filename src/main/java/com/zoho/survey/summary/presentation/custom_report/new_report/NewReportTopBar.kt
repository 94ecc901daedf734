/*
 * Draws the Material 3 top app bar for the new-report screen, with a title, a back button, a save
 * tick and an optional delete action, all tinted white on the primary color. Each button only
 * calls the lambda it is given, so navigation, saving and deleting are handled by the caller.
 */
package com.zoho.survey.summary.presentation.custom_report.new_report

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zoho.survey.summary.R

/**
 * showDelete defaults to false, so a caller must pass true to get the delete button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewReportTopBar(
    title: String,
    onCloseClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
    showDelete: Boolean = false
) {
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
                    painter = painterResource(id = R.drawable.ic_back_arrow),
                    contentDescription = "Back",
                    tint = colorResource(id = R.color.white)
                )
            }
        },
        actions = {
            IconButton(onClick = onSaveClicked) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_tick),
                    contentDescription = "Save Icon",
                    tint = colorResource(id = R.color.white)
                )
            }
            if (showDelete) {
                // The delete action uses the more-options drawable and calls onDeleteClicked. It
                // is left out of the bar entirely when showDelete is false.
                IconButton(onClick = onDeleteClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_more_options),
                        contentDescription = "delete Icon",
                        tint = colorResource(id = R.color.white)
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.colorPrimary)
        )
    )
}

@Preview
@Composable
fun NewReportTopBarPreview() {
    // showDelete is omitted here, so the preview shows only the back and save icons.
    NewReportTopBar(
        title = "Demo test",
        onCloseClicked = {},
        onSaveClicked = {},
        onDeleteClicked = {}
    )
}
