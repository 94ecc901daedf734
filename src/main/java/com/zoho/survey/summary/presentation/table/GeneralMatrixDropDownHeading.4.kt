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
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.domain.model.summary.Row as SummaryRow
import org.json.JSONArray
import org.json.JSONObject

@Composable
fun ShowMatrixHeadersOther(
    showRows: Boolean = false,
    isCrossTab: Boolean = false,
    isDetailed: Boolean = false,
    showChoiceMsg: Boolean = false,
    showAdditionalHeaders: Boolean = false,
    isMatrix: Boolean = false,
    isPlain : Boolean = false,
    answers: JSONArray?,
    title: String?,
    surQnResponse: JSONObject,
    index: Int,
    surQnRows1: List<SummaryRow>,
    isFlat: Boolean,
    hasChildren: Boolean,
    hasOSV: Boolean,
    forceShowAdditionalHeaders: Boolean,
    isCompact: Boolean,
    headers: List<String>? = null
) {

    val columnwidth = rememberColumnWidth()
    // Every header column uses the same zero start margin.
    val marginStart = 0.dp
    // Keyed on the list instance, so the emptiness check reruns only when a new list is passed.
    val hasSummaryRows = remember(surQnRows1) { surQnRows1.isNotEmpty() }

    Row (
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Drawn before the row headers so the choice message stays in the leftmost slot.
        ShowChoiceMsg(
            hasHiddenInfo = false,
            showChoiceMsg = showChoiceMsg,
            columnWidth = columnwidth,
            marginStart = marginStart,
            isPlain = isPlain
        )

        // Summary rows take precedence: when any exist, detail and additional headers are skipped
        // entirely.
        if (hasSummaryRows) {
            ShowSummaryRowHeaders(
                surQnRows = surQnRows1,
                columnWidth = columnwidth,
                marginStart = marginStart
            )
        } else {
            ShowDetailRowHeaders(
                answers = answers,
                isCrossTab = isCrossTab,
                showRows = showRows,
                isDetailed = isDetailed,
                isMatrix = isMatrix,
                surQnResponse = surQnResponse,
                index = index,
                columnWidth = columnwidth,
                marginStart = marginStart,
                showHidden = showChoiceMsg,
                isFlat = isFlat,
                isCompact = isCompact,
                headers = headers
            )

            // A cross tab counts as matrix only when its cross type equals the CrossTabMatrix
            // type; a missing key gives an empty string from optString, so it counts as
            // non-matrix.
            val hasMatrixRows = isMatrix ||
                    (isCrossTab &&
                            surQnResponse.optString(QuestionType.CrossType.type) == QuestionType.CrossTabMatrix.type)

            // A forced flag overrides every other condition; otherwise the extra headers need a
            // non-flat, childless matrix without OSV.
            val shouldShowAdditionalHeaders = forceShowAdditionalHeaders ||
                    (!isFlat && !hasChildren && !hasOSV && hasMatrixRows)

            ShowAdditionalHeaders(
                title = title,
                shouldShow = shouldShowAdditionalHeaders,
                showAdditionalHeaders = showAdditionalHeaders,
                marginStart = marginStart,
                isFlat = isFlat,
            )
        }
    }
}

@Composable
private fun ShowSummaryRowHeaders(
    surQnRows: List<SummaryRow>, columnWidth: Dp, marginStart: Dp
) {
    // Header titles come only from the first row's columns; an empty list or null columns draws no
    // header cells.
    val firstRow = remember(surQnRows) { surQnRows.firstOrNull() }
    val columns = firstRow?.columns

    columns?.forEach { column ->
        Column(
            modifier = Modifier
                .width(columnWidth)
                .padding(start = marginStart, top = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ShowChoiceTitle(message = column.msg)
        }
    }
}
