package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import java.util.Locale

// Detail card of a published survey: title, status, dates, actions and the view-survey row.
@Composable
fun DetailsCard(detail: SurveyDetail, lastResponse: String?) {
    // Read here in composable scope because the clickable lambda below is not composable and
    // cannot read LocalUriHandler itself.
    val uriHandler = LocalUriHandler.current
    Card {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(id = R.string.details_title),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )
            // Status matching is case-sensitive: lowercase() applies only to the default literal,
            // not to detail.status. Any value other than launched, closed or design renders no
            // value text, leaving just the label.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.status_title),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // A missing status is shown as launched
                when (detail.status ?: "launched".lowercase(Locale.getDefault())) {
                    "launched" ->
                        Text(
                            text = stringResource(R.string.status_active),
                            color = colorResource(R.color.status_active),
                            style = MaterialTheme.typography.titleSmall
                        )

                    "closed" ->
                        Text(
                            text = stringResource(R.string.status_closed),
                            color = colorResource(R.color.status_closed),
                            style = MaterialTheme.typography.titleSmall
                        )

                    "design" ->
                        Text(
                            text = stringResource(R.string.status_inactive),
                            color = colorResource(R.color.status_inactive),
                            style = MaterialTheme.typography.titleSmall
                        )

                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.created_on),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // Throws if createdDate is null or shorter than 12 characters; only its first 12
                // characters are shown.
                Text(
                    text = detail.createdDate!!.substring(0, 12),
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.last_response_on),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // A null or empty lastResponse shows the no-responses text. Any other value must
                // be at least 12 characters, or substring throws.
                Text(
                    text = if (!lastResponse.isNullOrEmpty()) lastResponse.substring(
                        0,
                        12
                    ) else stringResource(
                        R.string.no_responses_yet
                    ),
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.last_modified_on),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // Same rule as the created date: modifiedDate must be non-null and at least 12
                // characters, and is cut to its first 12.
                Text(
                    text = detail.modifiedDate!!.substring(0, 12),
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                text = stringResource(id = R.string.actions),
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )
            // clickable comes before padding, so the vertical padding is part of the tap target.
            // With no collectors or a null uniqueURL, a tap does nothing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Opens the first collector's survey link, if any
                        detail.collectors.firstOrNull()?.uniqueURL?.let { uriHandler.openUri(it) }
                    }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.view_survey),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // The arrow reuses the row label as its description, so accessibility services
                // announce it the same way as the text.
                Image(
                    painter = painterResource(id = R.drawable.ic_access_arrow),
                    contentDescription = stringResource(R.string.view_survey)
                )
            }
        }

    }
}
