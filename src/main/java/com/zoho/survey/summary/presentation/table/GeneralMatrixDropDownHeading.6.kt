package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.survey.resources.R

// Additional header rows of the matrix drop-down heading: the choice, the average rating
// (hidden when the NPS score is shown), the NPS score, the score and rank, and the response count.
@Composable
private fun ShowAdditionalHeaders(
    choice: String?,
    showAverageRating: Boolean,
    showScoreAndRank: Boolean,
    startPadding: Dp,
    showNpsScore: Boolean
) {
    // A null choice emits no heading at all, so the number of headings depends on it.
    choice?.let {
        Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
            ShowChoiceTitle(it)
        }
    }
    // When both flags are set only the NPS heading appears; the average rating is suppressed so
    // the two never show together.
    if (showAverageRating && !showNpsScore) {
        Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
            ShowChoiceTitle(stringResource(R.string.average_rating))
        }
    }
    if (showNpsScore) {
        Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
            ShowChoiceTitle(stringResource(R.string.nps_score))
        }
    }
    // One flag controls two headings, so score and rank always appear as a pair.
    if (showScoreAndRank) {
        Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
            ShowChoiceTitle(stringResource(R.string.score))
        }
        Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
            ShowChoiceTitle(stringResource(R.string.rank))
        }
    }
    // Emitted unconditionally and last, so every heading set ends with the response count.
    Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
        ShowChoiceTitle(stringResource(R.string.response_count_table_heading))
    }
}
