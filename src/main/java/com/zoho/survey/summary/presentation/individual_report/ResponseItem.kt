/*
 * Shows one answer in an individual response report, in a full-width column with an optional
 * header label above it. The answer string goes through ExpandingText, which sits inside the
 * answer section and value container with padding around it.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.summary.presentation.ExpandingText

@Composable
fun ResponseItem(
    showHeader: Boolean,
    header: String,
    answer: String
) {
    // The 8.dp gap appears only between label and answer. With the header hidden, the column holds
    // one child and adds no space.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (showHeader) {
            AnswerLabel(header)
        }

        AnswerSection {
            AnswerValueContainer(modifier = Modifier.fillMaxWidth()) {
                ExpandingText(
                    modifier = Modifier.padding(
                        horizontal = 12.dp,
                        vertical = 8.dp
                    ),
                    text = answer,
                    255
                )
            }
        }
    }
}

@Preview
@Composable
fun ResponseItemPreview() {
    ResponseItem(
        showHeader = false,
        header = "Header title",
        answer = "null"
    )
}
