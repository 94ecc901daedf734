package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.survey.surveylist.domain.model.details.Column as DetailColumn
import com.zoho.survey.surveylist.domain.model.details.QuestionOption
import com.zoho.survey.surveylist.domain.model.details.Row as DetailRow
import org.json.JSONObject

@Composable
private fun ShowTrendHeaders(trendColumns: List<QuestionOption>, useImageLabels: Boolean, useNumberLabels: Boolean, columnWidth: Dp, startPadding: Dp) {
    // Each trend option gets its own column with the same width and start padding as the other
    // header cells.
    trendColumns.forEachIndexed { index, option ->
        Column(
            modifier = Modifier
                .width(columnWidth)
                .padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Falls back to a generated label when the option has no message
            val displayName = remember(index, trendColumns, useImageLabels, useNumberLabels) {
                option.msg.ifEmpty {
                    // With no message, labels are one-based for image and number labels but
                    // zero-based otherwise; at index 2 this gives "Image-3", "3" or "2".
                    when {
                        useImageLabels -> "Image-${index + 1}"
                        useNumberLabels -> (index + 1).toString()
                        else -> index.toString()
                    }
                }
            }
            ShowChoiceTitle(displayName)
        }
    }
}

@Composable
fun ShowMatrixDropDownHeaders(showTrend: Boolean = false, showStandardColumn: Boolean = false, showStandardOption: Boolean = false, useImageLabels: Boolean = false, showAdditional: Boolean = false, useNumberLabels: Boolean = false, columns: List<DetailColumn>?, additionalHeader: String?, surQnResponse: JSONObject, index: Int, trendColumns: List<QuestionOption>, showChoiceMessage: Boolean = false, surQnRows: List<DetailRow>) {
    // One width is computed here and passed to every header cell so all columns share it.
    val columnWidth = rememberColumnWidth()
    val startPadding: Dp = 20.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Row children lay out left to right, so the choice message cell always comes first, then
        // the choice headers, then the additional header.
        ShowChoiceMsg(showTrend, useImageLabels, columnWidth, startPadding, showChoiceMessage)

        // Choice Headers (Trend or Standard)
        if (showTrend) {
            // Trend and standard headers are exclusive; only one set is drawn per row.
            ShowTrendHeaders(trendColumns, useImageLabels, useNumberLabels, columnWidth, startPadding)
        } else {
            ShowStandardDropdownHeaders(
                columns = columns,
                showStandardColumn = showStandardColumn,
                showStandardOption = showStandardOption,
                useNumberLabels = useNumberLabels,
                index = index,
                columnWidth = columnWidth,
                startPadding = startPadding
            )
        }

        // Additional Header
        ShowAdditionalHeaders(
            additionalHeader = additionalHeader,
            useNumberLabels = useNumberLabels,
            showAdditional = showAdditional,
            startPadding = startPadding,
            compact = false
        )
    }
}
