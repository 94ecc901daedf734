/*
 * Draws one survey row in Compose and turns the raw status string into a label and a colour
 * through two separate `when` checks. The name, the status with the response count, and for a
 * shared survey its owner are stacked in a padded column. A divider closes the row, and the whole
 * outer column takes the tap. The two-argument overload forwards with isShared set to false, so
 * its rows never show an owner line.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.domain.model.SurveyListing

/**
 * One survey row: its name, its status, and how many responses it has; a shared survey also names
 * its owner. Tapping the row runs isListing.
 */
@Composable
fun SurveyListItem(isShared: Boolean, surveyListing: SurveyListing, isListing: () -> Unit) {
    // Statuses are the service's literal values; any other value is shown as it comes.
    val status = when (surveyListing.status) {
        "launched", "open" -> stringResource(R.string.status_active)
        "closed" -> stringResource(R.string.status_closed)
        "design" -> stringResource(R.string.status_inactive)
        else -> surveyListing.status.orEmpty()
    }
    // The colour is picked apart from the label: "design" and every unknown value share the
    // inactive colour, while an unknown label shows the raw text. So a status of "paused" reads
    // "paused" in the inactive colour, and a null status shows no label in that colour.
    val statusColor = when (surveyListing.status) {
        "launched", "open" -> R.color.status_active
        "closed" -> R.color.status_closed
        else -> R.color.status_inactive
    }
    // The click sits on the outer column, so the padding and the divider are part of the tap area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = isListing)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = surveyListing.name.orEmpty(),
                color = colorResource(R.color.black),
                style = MaterialTheme.typography.titleMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(text = status, color = colorResource(statusColor), style = MaterialTheme.typography.bodySmall)
                // A null count prints 0 and, since null is not 1, takes the plural string; only a
                // count of exactly 1 takes the singular.
                Text(
                    text = "${surveyListing.resCount ?: 0} ${stringResource(if (surveyListing.resCount == 1) R.string.total_response else R.string.total_responses)}",
                    color = colorResource(R.color.hai_gray),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The owner line is skipped for a null or empty owner name, even in the shared
            // listing.
            if (isShared && !surveyListing.ownerName.isNullOrEmpty()) {
                Text(text = surveyListing.ownerName, color = colorResource(R.color.hai_gray), style = MaterialTheme.typography.bodySmall)
            }
        }
        HorizontalDivider(color = colorResource(R.color.created_modified_divider), thickness = 1.dp)
    }
}

/**
 * The same row for the search results, which come from the user's own surveys.
 */
@Composable
fun SurveyListItem(data: SurveyListing, onClicked: () -> Unit) {
    SurveyListItem(isShared = false, surveyListing = data, isListing = onClicked)
}
