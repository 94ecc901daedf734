package com.zoho.survey.summary.presentation.table

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R

import java.math.BigDecimal

import org.json.JSONArray
import org.json.JSONObject

@Composable
fun CrossTabNPSScore(responseSummary: JSONObject) {
    Row(
        modifier = Modifier
            .padding(0.dp, 0.dp, 0.dp, 12.dp)
            .fillMaxWidth()
            .padding(16.dp, 0.dp, 16.dp, 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.score),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium
        )
        // Shown as the raw string, or "0" when "score" is absent.
        var score = responseSummary.optString("score", "0")
        Text(
            text = score,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun CrossTabAverageRating(responseSummary: JSONObject, checkColumn: Int, ratingColumn: Int) {
    // Recomputed only when responseSummary changes. It is null when "rows" is missing or empty.
    val itemColumn: JSONObject? = remember(responseSummary) { responseSummary.optJSONArray("rows")?.optJSONObject(0) }

    // Visibility depends on column checkColumn having "ratingAverage", while the value shown is
    // read from column ratingColumn.
    val isAvgRatingVisible: Boolean = itemColumn?.optJSONArray("columns")?.optJSONObject(checkColumn)?.has("ratingAverage") ?: false

    AnimatedVisibility(visible = isAvgRatingVisible) {
        Row(
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.average_rating),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium
            )
            var ratingAverage = itemColumn?.optJSONArray("columns")?.optJSONObject(ratingColumn)?.optString("ratingAverage", "0.0") ?: "0.0"
            // Rounds half up to two places, so "3.456" becomes "3.46" and "4" becomes "4.00". A
            // non-numeric string throws NumberFormatException.
            ratingAverage = BigDecimal(ratingAverage).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            Text(
                text = ratingAverage,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

private fun extractColumnsForQuestionType(
    responseSummary: JSONObject,
    questionType: String,
    zeroResultValuesArr: JSONArray?
): JSONArray? {
    // Any failure, such as a missing key or an empty "rows" array, falls back to the "columns" of
    // the first zeroResultValuesArr entry, or null when that array is null.
    return try {
        // Branches are checked in order and the first match wins. "stackColOptions" takes priority
        // over "columns", and top-level "columns" over those nested in "rows".
        when {
            questionType == QuestionType.CrossTab.type &&
            responseSummary.getString(QuestionType.CrossType.type) == QuestionType.CrossTabMatrix.type -> {
                responseSummary.getJSONArray("rows").getJSONObject(0).getJSONArray("columns").getJSONObject(0).getJSONArray("options")
            }
            responseSummary.has("stackColOptions") -> {
                responseSummary.getJSONArray("stackColOptions")
            }
            responseSummary.has("columns") -> {
                responseSummary.getJSONArray("columns")
            }
            responseSummary.has("rows") && responseSummary.getJSONArray("rows").getJSONObject(0).has("columns") -> {
                responseSummary.getJSONArray("rows").getJSONObject(0).getJSONArray("columns")
            }
            responseSummary.has("rowMsgs") -> {
                responseSummary.getJSONArray("rowMsgs")
            }
            else -> JSONArray()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        zeroResultValuesArr?.getJSONObject(0)?.getJSONArray("columns")
    }
}
