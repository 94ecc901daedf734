/*
 * Draws the Material 3 top app bar for the report listing. The title is shown in white, and a back
 * arrow calls onCloseClicked. An optional add button calls onFilterCreate. The bar sits on the
 * surveylist module's primary colour.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.zoho.survey.summary.R


/**
 * The opt-in is required because TopAppBar and topAppBarColors are experimental Material 3 APIs.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ReportListingTopBar(
    title: String,
    onCloseClicked: () -> Unit,
    onFilterCreate: () -> Unit,
    showFilterButton: Boolean = true
) {
    // The title and both icons are tinted with this module's white resource, and the container
    // takes surveylist colorPrimary.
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
                Icon(
                    painter = painterResource(id = R.drawable.ic_back_arrow),
                    contentDescription = "Back",
                    tint = colorResource(R.color.white)
                )
            }
        },
        actions = {
            if (showFilterButton) {
                // The add button is composed only when showFilterButton is true; otherwise the
                // actions slot stays empty.
                IconButton(onClick = onFilterCreate) {
                    // This icon and the container colour come from the surveylist module's
                    // resources, while the back arrow and white come from this module's R.
                    Icon(
                        painter = painterResource(id = com.zoho.survey.surveylist.R.drawable.ic_add_white),
                        contentDescription = "Add Icon",
                        tint = colorResource(R.color.white)
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(com.zoho.survey.surveylist.R.color.colorPrimary)
        )
    )
}

/**
 * Sample call with the title Filters and no-op callbacks. False is passed positionally as
 * showFilterButton, so only the title and back arrow appear.
 */
@Composable
fun DefaultSummaryTopBarPreview() {
    ReportListingTopBar(title = "Filters", onCloseClicked = {}, onFilterCreate = {},false)
}
