/*
 * Draws the filter screen's top app bar in the primary colour from the surveylist resources. Its
 * only control is a back arrow that calls onBackClicked, and the title and actions slots hold 8dp
 * spacers, so no title text or action buttons appear.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zoho.survey.surveylist.R

/**
 * The opt-in is required because TopAppBar is marked experimental in Material3.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun QuestionFilterTopBar(onBackClicked: () -> Unit) {
    TopAppBar(
        title = { Spacer(modifier = Modifier.width(8.dp)) },
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                // With contentDescription null, accessibility services get no label for this
                // button.
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null)
            }
        },
        actions = { Spacer(modifier = Modifier.width(8.dp)) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.colorPrimary)),
    )
}
