/*
 * Renders the caller's title and hands the back-arrow tap to onBackPressed without navigating
 * itself, so each screen supplies its own back action; TemplateInfoScreen, for one, pops its back
 * stack.
 */
package com.zoho.survey.builder.presentation.create_survey

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.zoho.survey.builder.R

/**
 * Top bar of the create-survey tabs: the title and a back arrow, white on the primary colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateSurveyTopBar(title: String, onBackPressed: () -> Unit) {
    // The title and icon set their white colour themselves, so topAppBarColors here only sets the
    // colorPrimary container.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                // "Back" is the accessibility label read out for the arrow.
                Icon(
                    painter = painterResource(R.drawable.ic_back_arrow),
                    contentDescription = "Back",
                    tint = colorResource(R.color.white)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.colorPrimary)))
}
