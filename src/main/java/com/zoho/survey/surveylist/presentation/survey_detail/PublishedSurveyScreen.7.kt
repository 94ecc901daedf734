package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.surveylist.R

/**
 * The text goes in as a plain AnnotatedString with no styling.
 */
private fun copyToClipboard(clipboard: ClipboardManager, text: String) {
    clipboard.setText(AnnotatedString(text))
}

@Composable
fun SurveyClose(status: String, updateCollectorStatusChanged: (Boolean) -> Unit) {
    // Only the exact string "closed" offers reopening, shown in the active colour; any other
    // status, unknown ones included, offers closing.
    val (text, statusColor) = if (status == "closed")
        stringResource(R.string.open_survey) to colorResource(R.color.status_active)
    else
        stringResource(R.string.close_survey) to colorResource(R.color.status_closed)
    // The click always reports true whichever action is shown, so the caller works out the new
    // state from the status.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { updateCollectorStatusChanged(true) }
            .padding(vertical = 16.dp),
        color = statusColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
private fun ResponseCounts(
    total: Int,
    completed: Int,
    partial: Int,
    disqualified: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Both columns take weight 1f, so they split the width left beside the divider equally.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val responseValue = StringUtils.checkCountForThousand(LocalContext.current, total.toString())
            Text(
                text = responseValue,
                color = colorResource(R.color.drawer_item_unselected),
                style = MaterialTheme.typography.displaySmall
            )
            // Only a total of exactly 1 takes the singular label; 0 and every other count use the
            // plural.
            Text(
                text = stringResource(if (total == 1) R.string.total_response else R.string.total_responses),
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(R.color.drawer_item_subheading),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The divider has a fixed 100dp height and is centred vertically, so it does not grow with
        // either column.
        Divider(
            modifier = Modifier.width(1.dp).height(100.dp).align(Alignment.CenterVertically),
            color = colorResource(R.color.created_lastresponse_divider)
        )
        Column(
            modifier = Modifier.weight(1f).padding(start = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            ResponseStatRow(count = completed, label = stringResource(R.string.completed))
            ResponseStatRow(count = partial, label = stringResource(R.string.partial))
            // The disqualified row is hidden when the count is zero or below, so the right column
            // then lists only completed and partial.
            if (disqualified > 0) {
                ResponseStatRow(count = disqualified, label = stringResource(R.string.disqualified))
            }
        }
    }
}
