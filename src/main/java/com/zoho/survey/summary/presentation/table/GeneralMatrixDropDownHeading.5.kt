package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zoho.survey.core.util.ApiUtils
import com.zoho.survey.summary.R
import org.json.JSONArray
import org.json.JSONObject

// Lays out one header cell per column of a detail row, each with its title and an optional thumbnail.
@Composable
private fun ShowDetailRowHeaders(
    options: JSONArray?,
    isCrossTab: Boolean,
    isMatrixDropDown: Boolean,
    isMatrixText: Boolean,
    isRatingType: Boolean,
    surQnResponse: JSONObject,
    colIndex: Int,
    cellWidth: Dp,
    pnaDetailHorizontalPadding: Dp,
    isMatrixGroup: Boolean,
    isCrossTabNPSType: Boolean,
    isMatrixChoice: Boolean,
    transposeRowLabels: List<String>? = null
) {
    if (options != null) {
        // When transposeRowLabels is given, its size sets the column count, even if options has a
        // different length.
        val columnCount = transposeRowLabels?.size ?: options.length()
        repeat(columnCount) { index ->
            Column(
                modifier = Modifier
                    .width(cellWidth)
                    .padding(pnaDetailHorizontalPadding, 0.dp, 0.dp, 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The cached text is recomputed only when one of these keys changes. The other
                // arguments passed to extractHeaderText are not keys.
                val headerText = remember(
                    index,
                    isCrossTab,
                    isMatrixDropDown,
                    isMatrixText,
                    isMatrixChoice,
                    isRatingType
                ) {
                    extractHeaderText(
                        index,
                        isCrossTab,
                        isMatrixDropDown,
                        isMatrixText,
                        isRatingType,
                        surQnResponse,
                        colIndex,
                        options,
                        isCrossTabNPSType = isCrossTabNPSType,
                        isMatrixChoice = isMatrixChoice,
                        transposeRowLabels = transposeRowLabels
                    )
                }
                ShowChoiceTitle(headerText)

                // optJSONObject returns null for an out-of-range index or a non-object entry, so
                // that column shows no thumbnail.
                val option = options.optJSONObject(index)

                if (option != null && option.has("imageUrl")) {
                    AsyncImage(
                        model = ApiUtils.getImageURL(
                            options.getJSONObject(index).optString("imageUrl")
                        ),
                        contentDescription = "Thumbnail for $headerText",
                        error = painterResource(id = R.drawable.ic_image_failed),
                        placeholder = painterResource(id = R.drawable.ic_image_placeholder),
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .size(50.dp)
                            .border(
                                0.5.dp,
                                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                            )
                            .clickable(
                                onClickLabel = "View signature image",
                                onClick = {

                                }
                            )
                    )
                }
            }
        }
    }
}

// This function is pure (no Composable calls) and returns data — not UI.
// It decides what text to show in the column header based on context.
private fun extractHeaderText(
    index: Int,
    isCrossTab: Boolean,
    isMatrixDropDown: Boolean,
    isMatrixText: Boolean,
    isRatingType: Boolean,
    surQnResponse: JSONObject,
    colIndex: Int,
    headerOptions: JSONArray,
    isCrossTabNPSType: Boolean,
    isMatrixChoice: Boolean,
    transposeRowLabels: List<String>? = null
): String {
    // NPS cross-tab and matrix-choice are checked before every other flag, so they win when
    // several flags are set. An empty label falls back to the 1-based position; for example, index
    // 2 gives "3".
    when {
        isCrossTabNPSType -> {
            return if (transposeRowLabels != null) {
                val label = transposeRowLabels.getOrNull(index).orEmpty()
                label.ifEmpty { (index + 1).toString() }
            } else {
                val option = headerOptions.optJSONObject(index)
                val label = option?.optString("msg").orEmpty()
                label.ifEmpty { (index + 1).toString() }
            }
        }

        isMatrixChoice -> {
            return if (transposeRowLabels != null) {
                val label = transposeRowLabels.getOrNull(index).orEmpty()
                label.ifEmpty { (index + 1).toString() }
            } else {
                val option = headerOptions.optJSONObject(index)
                val label = option?.optString("msg").orEmpty()
                label.ifEmpty { (index + 1).toString() }
            }
        }
    }

    return when {
        // The group messages are used only when column_msgs_group is non-empty.
        isCrossTab && (surQnResponse.optJSONArray("column_msgs_group")?.length() ?: 0) > 0 -> {
            val groupMsg = surQnResponse.getJSONArray("column_msgs_group")
                .optJSONObject(index)
                ?.optString("msg", null)
            // When the group entry has no msg, the label comes from the columnMsgs entry keyed by
            // the index string, defaulting to index + 1. A missing entry yields an empty string.
            groupMsg ?: run {
                val columnMsgsList = surQnResponse.optJSONArray("columnMsgs")
                val columnMsg = columnMsgsList?.optJSONObject(index)
                    ?.optString(index.toString(), (index + 1).toString())
                columnMsg.orEmpty()
            }
        }

        isMatrixDropDown -> {
            // getJSONArray and getJSONObject throw JSONException if column_msgs_group, the
            // colIndex entry, its options or the index entry is missing.
            val columnMsgsGroup = surQnResponse.getJSONArray("column_msgs_group")
            val optionsArray = columnMsgsGroup.getJSONObject(colIndex).getJSONArray("options")
            optionsArray.getJSONObject(index).optString("msg")
        }

        isMatrixText -> {
            // Only the first row's columns supply the headers, and a missing key or index throws.
            val rowMsgsArray = surQnResponse.getJSONArray("rowMsgs")
                .getJSONObject(0)
                .getJSONArray("columns")
            rowMsgsArray.getJSONObject(index).optString("msg")
        }

        isRatingType -> {
            (index + 1).toString()
        }

        else -> {
            // This throws if the options entry at this index is absent or not an object.
            headerOptions.getJSONObject(index).optString("msg")
        }
    }
}
