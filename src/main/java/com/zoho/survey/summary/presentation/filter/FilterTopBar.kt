/*
 * Draws a Material 3 top app bar with a white title, a leading close button and a trailing done
 * button. Each button passes its tap straight to a callback from the caller, so the bar keeps no
 * state and leaves both actions to the caller. A preview renders it with empty callbacks.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.outlined.Close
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
 * The opt-in is required because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FilterTopBar(
    title: String,
    onCloseClicked: () -> Unit,
    onFilterCreate: () -> Unit
) {
    // The title colour comes from this module's resources, while the bar background uses
    // colorPrimary from the surveylist module's R.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onCloseClicked) {
                // These fixed English descriptions are what accessibility services read for each
                // button.
                Icon(
                    imageVector = Icons.Outlined.Close,
                    contentDescription = "close"
                )
            }
        },
        actions = {
            IconButton(onClick = onFilterCreate) {
                Icon(
                    imageVector = Icons.Default.Done,
                    contentDescription = "create filter"
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(com.zoho.survey.surveylist.R.color.colorPrimary),
        )
    )
}

@Preview(showBackground = true)
@Composable
fun DefaultSummaryTopBarPreview() {
    // Empty lambdas make the preview's buttons do nothing when tapped.
    FilterTopBar(
        title = "Filters",
        onCloseClicked = { },
        onFilterCreate = { }
    )
}
