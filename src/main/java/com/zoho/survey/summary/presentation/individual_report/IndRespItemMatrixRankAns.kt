/*
 * Renders one matrix-ranking answer for an individual response report as a row title stacked above
 * its rank, with a preview that uses sample strings.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun IndRespItemMatrixRankAns(
    rowTitle: String,
    rank: String,
) {
    // Only end and bottom padding (12dp) are set, so the item stays flush with the left edge and
    // leaves space below it. The label and value are 8dp apart.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(
            start = 0.dp,
            top = 0.dp,
            end = 12.dp,
            bottom = 12.dp
        )
    ) {
        // The label is emitted first, so the row title appears above its rank.
        AnswerLabel(rowTitle)
        AnswerValueText(rank)
    }
}

@Preview
@Composable
fun IndRespItemMatrixRankAnsPreview() {
    IndRespItemMatrixRankAns(
        rowTitle = "title",
        rank = "new value"
    )
}
