/*
 * Draws a Material 3 top app bar with a white title, a back arrow, then delete and done icons over
 * the primary color. It has the same layout as the condition filter bar and holds no state, and
 * each button calls its callback directly.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
 * This opt-in is required because Material 3 marks TopAppBar and its color defaults as
 * experimental.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun CreateFilterTopBar(
    title: String,
    onBackClicked: () -> Unit,
    onUpdateClicked: () -> Unit,
    onDeleteClicked: () -> Unit
) {
    // The parameters list onUpdateClicked before onDeleteClicked, but the actions below show
    // delete first. A caller passing callbacks by position must follow the parameter order, not
    // the order on screen.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                // The back arrow is a vector from the Material icon set, while delete and done
                // come from this module's drawables.
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Back",
                    tint = colorResource(id = R.color.white)
                )
            }
        },
        actions = {
            IconButton(onClick = onDeleteClicked) {
                // Delete is drawn first and so sits to the left of done.
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = "Delete",
                    tint = colorResource(id = R.color.white)
                )
            }

            IconButton(onClick = onUpdateClicked) {
                // Done calls onUpdateClicked, so tapping the check mark runs the update callback.
                Icon(
                    painter = painterResource(id = R.drawable.ic_done),
                    contentDescription = "Done",
                    tint = colorResource(id = R.color.white)
                )
            }

        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = com.zoho.survey.surveylist.R.color.colorPrimary)
        )
    )

}

@Preview
@Composable
fun CreateFilterTopBarPreview() {
    // The preview passes empty lambdas and the fixed title "Filters", so it only shows the layout.
    CreateFilterTopBar(
        title = "Filters",
        onBackClicked = {},
        onUpdateClicked = {},
        onDeleteClicked = {}
    )
}
