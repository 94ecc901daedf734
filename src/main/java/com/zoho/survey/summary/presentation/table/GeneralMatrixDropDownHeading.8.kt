package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.zoho.survey.summary.R

/**
 * The label resource is recomputed only when one of the three flags changes.
 */
@Composable
fun ShowChoiceMsg(
    isDateRange: Boolean,
    isImageChoice: Boolean,
    width: Dp,
    startPadding: Dp,
    isQuestions: Boolean
) {
    // Header label depends on the kind of question being summarised
    val headerTextRes = remember(isDateRange, isImageChoice, isQuestions) {
        // Order sets precedence: date range wins over image choice, which wins over questions, so
        // several true flags still give one label. With no flag set, the label falls back to row.
        when {
            isDateRange -> R.string.date_range
            isImageChoice -> R.string.image_choice
            isQuestions -> R.string.questions
            else -> R.string.row
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Width is applied before padding, so the start padding is taken out of the given width
        // rather than added to it.
        Text(
            text = stringResource(headerTextRes),
            modifier = Modifier
                .width(width)
                .padding(start = startPadding),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        )
    }
}
@Composable
fun ShowChoiceTitle(
    message: String
) {
    val columnWidth = rememberColumnWidth()

    Text(
        text = message,
        modifier = Modifier.width(columnWidth),
        style = MaterialTheme.typography.bodyMedium.copy(
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    )
}
