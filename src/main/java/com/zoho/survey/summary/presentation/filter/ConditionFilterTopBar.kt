/*
 * Draws a Material 3 top app bar with a white title, a back arrow at the start and delete and done
 * icons at the end, over the primary color. It keeps no state: each tap goes straight to the
 * matching callback, so the caller decides what back, delete and update do.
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
 * TopAppBar and topAppBarColors are marked experimental in Material 3, so this opt-in is needed to
 * use them.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ConditionFilterTopBar(
    title : String,
    onBackClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
    onUpdateClicked: () -> Unit
) {
    // Only the container color is overridden and the rest stay at Material defaults, so the title
    // and each icon set their own white tint to stand out on the primary background.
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
                // The icon has no visible label, so this description is what screen readers
                // announce for it.
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Back",
                    tint = colorResource(id = R.color.white)
                )
            }
        },
        actions = {
            IconButton(onClick = onDeleteClicked) {
                // Actions are laid out in call order, so delete appears before done at the end of
                // the bar.
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = "Delete",
                    tint = colorResource(id = R.color.white)
                )
            }
            IconButton(onClick = onUpdateClicked) {
                // The check icon is wired to onUpdateClicked, so the update callback runs when
                // done is tapped.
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

/**
 * Renders the bar with no-op callbacks and a fixed title, so taps in the preview do nothing.
 */
@Preview
@Composable
fun ConditionFilterTopBarPreview() {
    ConditionFilterTopBar(
        title = "Filters",
        onBackClicked = {},
        onDeleteClicked = {},
        onUpdateClicked = {}
    )
}
