/*
 * Draws the survey list's Material 3 top app bar, which has a fixed title and one search action,
 * both tinted onPrimary on a primary-colored container. The bar keeps no state of its own. Tapping
 * the search icon only calls the lambda passed in, so the caller decides what search does. A
 * preview renders the bar with an empty callback.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The opt-in is required because TopAppBar is marked experimental in Material 3, and using it
 * without the opt-in is flagged by the compiler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SurveyListTopBar(
    onSearchClicked: () -> Unit
) {
    TopAppBar(
        title = {
            Text(
                text = "Survey",
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onPrimary
            )
        },
        actions = {
            IconButton(onClick = onSearchClicked) {
                // The content description gives screen readers a label for this icon-only button.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "Search",
                    tint = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier.size(24.dp)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary
        )
    )
}

@Preview(showBackground = true)
@Composable
fun SurveyListTopBarPreview() {
    SurveyListTopBar(onSearchClicked = {})
}
