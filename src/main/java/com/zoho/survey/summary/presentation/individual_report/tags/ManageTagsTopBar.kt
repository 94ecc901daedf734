/*
 * Draws the stateless top bar for the tag-management screen, with a white title, a back button and
 * a save button. The caller owns all state: it passes the title and whether saving is allowed, and
 * it gets back and save taps through the two callbacks.
 */
package com.zoho.survey.summary.presentation.individual_report.tags

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.zoho.survey.summary.R

/**
 * TopAppBar is marked experimental in Material 3, so the opt-in is needed for this to compile.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ManageTagsTopBar(
    title: String,
    isSaveEnabled: Boolean,
    onBackClicked: () -> Unit,
    onSaveClicked: () -> Unit
) {
    // The bar background comes from the surveylist module's resources, while the text and icon
    // colors come from this module's R.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                    contentDescription = stringResource(R.string.back),
                    tint = colorResource(R.color.white)
                )
            }
        },
        actions = {
            IconButton(
                onClick = onSaveClicked,
                enabled = isSaveEnabled
            ) {
                // Taps reach onSaveClicked only while isSaveEnabled is true, because the enclosing
                // IconButton ignores clicks when it is disabled.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_done),
                    contentDescription = stringResource(R.string.save),
                    tint = colorResource(R.color.white)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(com.zoho.survey.surveylist.R.color.colorPrimary)
        )
    )
}
