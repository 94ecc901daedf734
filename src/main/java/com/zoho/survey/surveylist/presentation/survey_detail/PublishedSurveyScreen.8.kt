package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.surveylist.R

@Composable
private fun ResponseStatRow(count: Int, label: String, modifier: Modifier = Modifier) {
    // The caller's modifier decides this row's size and placement. Only the 8dp gap between count
    // and label is fixed here.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = count.toString(),
            color = colorResource(R.color.drawer_item_unselected),
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            text = label,
            color = colorResource(R.color.drawer_item_subheading),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * One row with page and question counts at the start and the visit count at the end.
 */
@Composable
private fun PageQuestionVisitCountCard(
    pageCount: Int,
    questionCount: Int,
    visitCount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val pageText = "$pageCount ${stringResource(id = R.string.page_single)}"
        Text(
            text = pageText,
            color = colorResource(id = R.color.pg_qn_block_font),
            style = MaterialTheme.typography.bodySmall
        )
        // The row uses Arrangement.Start with no spacing, so this padding is the only gap between
        // the page and question texts.
        val questionText = "$questionCount ${stringResource(id = R.string.questions)}"
        Text(
            text = questionText,
            color = colorResource(id = R.color.pg_qn_block_font),
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(start = 10.dp)
        )
        // The weighted spacer takes all leftover width, so the visit count always sits at the end
        // edge while the page and question counts stay at the start.
        Spacer(modifier = Modifier.weight(1f))
        val context = LocalContext.current
        // Visit count is shortened for large values, followed by the singular or plural label
        val visitText =
            StringUtils.checkCountForThousand(context, visitCount.toString()) + stringResource(
                id =
                    if (visitCount == 1) {
                        // Only exactly 1 gets the singular label. Zero and every larger count,
                        // including ones shown shortened, use the plural.
                        R.string.survey_visits_single
                    } else {
                        R.string.survey_visits_plural
                    }
            )
        Text(
            text = visitText,
            color = colorResource(id = R.color.pg_qn_block_font),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
