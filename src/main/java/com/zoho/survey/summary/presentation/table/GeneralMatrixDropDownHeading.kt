/*
 * Builds the header and body of matrix-style summary tables in Compose from JSON response
 * summaries. GeneralMatrixDropDownHeading and GeneralMatrixHeadingOther each derive boolean flags
 * from the question type and count columns for the colour strips. Each then stacks a rounded
 * surface-variant header above ShowMatrixRows inside one horizontally scrolling row. A header row
 * opens with the ShowChoiceMsg label cell, then one cell per column (trend, drop-down, summary or
 * detail headers), then extra cells such as average rating, NPS score, score, rank and response
 * count. Most JSON reads use opt* and fall back to empty values, while some branches use get* and
 * expect their keys to be present.
 */
package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R
import com.zoho.survey.surveylist.domain.model.details.Column
import com.zoho.survey.surveylist.domain.model.details.QuestionOption
import com.zoho.survey.surveylist.domain.model.details.Row
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import com.zoho.survey.core.util.ApiUtils
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.domain.model.summary.Row as SummaryRow
import com.zoho.survey.surveylist.domain.model.details.Column as DetailColumn
import com.zoho.survey.surveylist.domain.model.details.Row as DetailRow
import java.math.BigDecimal

/**
 * Renders the table for one selected column (columnIndex) of a drop-down style matrix. The header
 * comes from ShowMatrixDropDownHeaders and the body from ShowMatrixRows. isVisible switches the
 * header to trend columns and is also passed to the rows as flag. questionId becomes the extra
 * "choice" header cell.
 */
@Composable
fun GeneralMatrixDropDownHeading(
    isVisible: Boolean = false,
    questionType: String,
    responseSummary: JSONObject,
    surQnRows: List<Row>,
    questionId: String?,
    surQnResponse: JSONObject,
    columnIndex: Int = 0,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    columns: List<Column>?,
    trendColumns: List<QuestionOption>,
    excludedRowIds: List<String>? = null
) {

    // Remembered per responseSummary; an absent key gives an empty array, so ShowMatrixRows never
    // receives null here.
    val zeroResRows =
        remember(responseSummary) { responseSummary.optJSONArray("zeroResRows") ?: JSONArray() }

    // An absent or empty "rows" gives an empty array. The header takes its column count from
    // the first row alone.
    val rowColumns = remember(responseSummary) { responseSummary.optJSONArray("rows")?.optJSONObject(0)?.optJSONArray("columns") ?: JSONArray() }

    // Drop-down matrices count the options of the selected column; others count the summary columns
    val columnOptionCount = remember(questionType, columns, columnIndex, rowColumns) {
        // Example: a MatrixDropDown whose columns are A (3 options) and B (5 options), with
        // columnIndex 1, gives 5. Null columns or an out-of-range index give 0, and then no colour
        // strips are drawn for options.
        when (questionType) {
            QuestionType.MatrixDropDown.type -> columns?.getOrNull(columnIndex)?.options?.size ?: 0
            else -> rowColumns.length()
        }
    }

    // The flags depend only on questionType, so they are recomputed only when the type changes;
    // each one drives one header switch passed below.
    val isMatrixDropDown = remember(questionType) { questionType == QuestionType.MatrixDropDown.type }
    // Passed as showStandardOption, which makes ShowStandardDropdownHeaders label cells with
    // column messages instead of option messages.
    val isMatrixOnlyText =
        remember(questionType) {
            QuestionConstants.QN_MATRIX_ONLY_TEXT_QN.contains(
                questionType
            )
        }
    val isRanking = remember(questionType) { questionType == QuestionType.Ranking.type }
    // Rating-type matrices get numeric header labels and the average-rating extra cell.
    val isRatingType = remember(questionType) {
        QuestionConstants.RATING_TYPE_MAT_QUESTIONS.contains(
            questionType
        )
    }
    // Passed as showChoiceMessage, which ShowChoiceMsg turns into the "questions" label unless
    // trend mode has already chosen the date-range label.
    val isNps = remember(questionType) { questionType == QuestionType.NpsRatingAverage.type }


        // The divider sits outside the scrolling row, so it keeps the full width while the table
        // scrolls.
        Column(modifier = Modifier.fillMaxWidth()) {

            HorizontalDivider(
                color = colorResource(R.color.edit_text_active),
                thickness = 0.5.dp
            )

            // Header and rows share this one scroll state, so they move together horizontally.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Stacks the header above the rows so both share the same scroll offset and left
                // edge.
                Column {

                    // Clipping comes before the background so the rounded top corners clip the
                    // fill colour.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                    ) {
                        // One strip per counted option or summary column, from columnOptionCount.
                        ShowColorStrips(columnOptionCount)

                        // useImageLabels is fixed to false, so empty trend messages become numbers
                        // or indices, never "Image-n".
                        ShowMatrixDropDownHeaders(
                            showTrend = isVisible,
                            showStandardColumn = isMatrixDropDown,
                            showStandardOption = isMatrixOnlyText,
                            useImageLabels = false ,
                            showAdditional = isRanking,
                            useNumberLabels = isRatingType,
                            columns = columns,
                            additionalHeader =  questionId,
                            surQnResponse = surQnResponse,
                            index = columnIndex,
                            trendColumns = trendColumns,
                            showChoiceMessage = isNps,
                            surQnRows = surQnRows
                        )
                    }

                    // rows and rowMsgs are read directly and may be null, while zeroResRows is
                    // always an array. The summary-row list is empty, updateRowId does nothing,
                    // index1 is 0 and flag1 is false for this heading.
                    ShowMatrixRows(
                        flag = isVisible,
                        questionType = questionType,
                        rows = responseSummary.optJSONArray("rows"),
                        secondaryRows = responseSummary.optJSONArray("rowMsgs"),
                        surQnRows = surQnRows,
                        surQnRows1 = emptyList(),
                        surQnResponse = surQnResponse,
                        index = columnIndex,
                        onFillingTypeClicked = onFillingTypeClicked,
                        fillingUrl = fillingUrl,
                        zeroResponseRows = zeroResRows,
                        updateRowId = {},
                        index1 = 0,
                        flag1 = false,
                        messages = excludedRowIds
                    )
                }

            }
        }

}

/**
 * Header cell width: 200dp on tablets and 90dp otherwise, remembered per context. The fixed-width
 * header cells in this file all take their width from it.
 */
@Composable
private fun rememberColumnWidth(): Dp {
    val context = LocalContext.current
    return remember(context) {
        (if (CommonUIOperations.isTablet(context)) 200 else 90).dp
    }
}

// Members of this file declared elsewhere and used here:
//   @Composable private fun rememberColumnWidth(): Dp
//   @Composable fun ShowChoiceTitle(message: String)

@Composable
private fun ShowStandardDropdownHeaders(
    list: List<Column>?,
    useOptions: Boolean,
    useColumnMsg: Boolean,
    useIndex: Boolean,
    columnIndex: Int,
    columnWidth: Dp,
    padding: Dp
) {
    // A null list draws no header cells.
    if (list != null){
        // Option mode draws one cell per option of the selected column. If columnIndex is out of
        // range, even option mode falls through to the per-column loop below.
        if (useOptions && list.isNotEmpty() && columnIndex in list.indices) {
            list[columnIndex].options.indices.forEach { index ->
                if (index in list[columnIndex].options.indices) {
                    Column(
                        modifier = Modifier
                            .width(columnWidth)
                            .padding(start = padding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Cached per list, column and option, so the title is read again only when
                        // one of these changes.
                        val title = remember(list, columnIndex, index) {
                            list[columnIndex].options[index].msg
                        }
                        ShowChoiceTitle(title)
                    }
                }
            }
        } else {
            // Draws one cell per column, whatever the mode. Example: useOptions true, columnIndex
            // 4 and two columns lands here and shows options 0 and 1 of the first column.
            for (i in list.indices) {
                Column(
                    modifier = Modifier
                        .width(columnWidth)
                        .padding(start = padding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Priority is option text, then column message, then a 1-based index, then
                    // column message again. Example: useIndex with three columns gives "1", "2",
                    // "3".
                    val str = remember(i, useOptions, useColumnMsg, useIndex, list) {
                        if (useOptions) {
                            list.firstOrNull()?.options?.getOrNull(i)?.msg ?: ""
                        } else if (useColumnMsg) {
                            list.getOrNull(i)?.msg ?: ""
                        } else if (useIndex) {
                            (i + 1).toString()
                        } else {
                            list.getOrNull(i)?.msg ?: ""
                        }
                    }
                    // An empty label skips the title but keeps the sized cell, so the following
                    // cells stay in place.
                    if (str.isNotEmpty()) {   ShowChoiceTitle(str)  }
                }
            }
        }
    }
}

/**
 * Footer row for cross-tab NPS: a "score" label on the left and the value on the right.
 */
@Composable
fun CrossTabNPSScore(responseSummary: JSONObject) {
    // The bottom 12dp padding lies outside the full width, and the 16dp side padding is applied
    // inside it.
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
        // optString returns any JSON value as text, and "0" when the key is absent.
        var score = responseSummary.optString("score", "0")
        Text(
            text = score,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shows the first row's average rating below a cross-tab table. Visibility is tested on column
 * checkColumn, but the value is read from column ratingColumn; both index the columns of the first
 * row.
 */
@Composable
fun CrossTabAverageRating(responseSummary: JSONObject, checkColumn: Int, ratingColumn: Int) {
    // Remembered per responseSummary; null when "rows" or its first object is missing.
    val itemColumn: JSONObject? = remember(responseSummary) { responseSummary.optJSONArray("rows")?.optJSONObject(0) }

    // Any missing step (rows, columns, the column, or the key) gives false and hides the row.
    val isAvgRatingVisible: Boolean = itemColumn?.optJSONArray("columns")?.optJSONObject(checkColumn)?.has("ratingAverage") ?: false

    // The row animates in or out when the ratingAverage key appears or disappears for checkColumn.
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
            // Defaults to "0.0" when the rating column or key is absent; the value must be a
            // decimal string for the next step.
            var ratingAverage = itemColumn?.optJSONArray("columns")?.optJSONObject(ratingColumn)?.optString("ratingAverage", "0.0") ?: "0.0"
            // Rounds half up to two places: "3.456" becomes "3.46", "2.345" becomes "2.35" and "4"
            // becomes "4.00".
            ratingAverage = BigDecimal(ratingAverage).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            Text(
                text = ratingAverage,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Picks the JSON array whose entries become header columns, taking the first branch that matches.
 */
private fun extractColumnsForQuestionType(
    responseSummary: JSONObject,
    questionType: String,
    zeroResultValuesArr: JSONArray?
): JSONArray? {
    // Any failure, such as a missing key or an empty "rows" array, falls back to the "columns" of
    // the first zeroResultValuesArr entry, or null when that array, entry or "columns" is missing.
    return try {
        // Order matters: a cross-tab of matrix type wins, then "stackColOptions", "columns", the
        // first row's "columns" and "rowMsgs"; no match gives an empty array rather than null.
        when {
            questionType == QuestionType.CrossTab.type &&
            responseSummary.getString(QuestionType.CrossType.type) == QuestionType.CrossTabMatrix.type -> {
                // For a cross-tab of matrix type, the headers are the options of the first column
                // of the first row.
                responseSummary.getJSONArray("rows").getJSONObject(0).getJSONArray("columns").getJSONObject(0).getJSONArray("options")
            }
            responseSummary.has("stackColOptions") -> {
                responseSummary.getJSONArray("stackColOptions")
            }
            responseSummary.has("columns") -> {
                responseSummary.getJSONArray("columns")
            }
            // Example: no "stackColOptions" or "columns" keys, but rows[0] has "columns", yields
            // rows[0].columns.
            responseSummary.has("rows") && responseSummary.getJSONArray("rows").getJSONObject(0).has("columns") -> {
                responseSummary.getJSONArray("rows").getJSONObject(0).getJSONArray("columns")
            }
            responseSummary.has("rowMsgs") -> {
                responseSummary.getJSONArray("rowMsgs")
            }
            else -> JSONArray()
        }
    } catch (e: Exception) {
        // The stack trace is printed before the fallback value is returned.
        e.printStackTrace()
        zeroResultValuesArr?.optJSONObject(0)?.optJSONArray("columns")
    }
}

/**
 * One header cell per column of the first summary row; other rows are ignored, and an empty list
 * draws nothing.
 */
@Composable
private fun ShowSummaryRowHeaders(
    surQnRows: List<SummaryRow>, columnWidth: Dp, marginStart: Dp
) {
    // Cached per list so the first row is looked up again only when surQnRows changes.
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
    // Null options draw no header cells at all, even when transposeRowLabels is given.
    if (options != null) {
        // Row labels, when given, set the cell count. Example: four labels over three options give
        // four cells, and the fourth gets no image because optJSONObject(3) is null.
        val columnCount = transposeRowLabels?.size ?: options.length()
        repeat(columnCount) { index ->
            Column(
                modifier = Modifier
                    .width(cellWidth)
                    .padding(pnaDetailHorizontalPadding, 0.dp, 0.dp, 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The cached text is recomputed when any argument passed to extractHeaderText
                // changes.
                val headerText = remember(
                    index,
                    isCrossTab,
                    isMatrixDropDown,
                    isMatrixText,
                    isMatrixChoice,
                    isRatingType,
                    surQnResponse,
                    colIndex,
                    options,
                    isCrossTabNPSType,
                    transposeRowLabels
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
                // The title is drawn before the optional image so every cell begins with its
                // label.
                ShowChoiceTitle(headerText)

                // Null past the end of options or when the entry is not an object, which skips the
                // image.
                val option = options.optJSONObject(index)

                // Only entries with an "imageUrl" key get a thumbnail below the title.
                if (option != null && option.has("imageUrl")) {
                    // The stored path is resolved through ApiUtils.getImageURL; a placeholder
                    // drawable shows while loading and an error drawable if the load fails.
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
    // NPS cross-tabs and matrix-choice questions return early and use the same rule: a row label
    // or option "msg", else the 1-based index.
    when {
        isCrossTabNPSType -> {
            // Example: labels ["Q1", ""] at index 1 give "2", because the empty label falls back
            // to the number.
            return if (transposeRowLabels != null) {
                val label = transposeRowLabels.getOrNull(index).orEmpty()
                label.ifEmpty { (index + 1).toString() }
            } else {
                // A missing option or "msg" becomes "", so the header falls back to the 1-based
                // index.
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

    // The remaining cases are tried in order, so a cross-tab with groups is handled before the
    // drop-down, text and rating cases.
    return when {
        // This branch applies only when "column_msgs_group" holds at least one entry; an empty
        // group falls through to the later cases.
        isCrossTab && (surQnResponse.optJSONArray("column_msgs_group")?.length() ?: 0) > 0 -> {
            // optString with a null fallback gives null when the group entry lacks "msg", which
            // moves on to "columnMsgs".
            val groupMsg = surQnResponse.getJSONArray("column_msgs_group")
                .optJSONObject(index)
                ?.optString("msg", null)
            groupMsg ?: run {
                // Example: index 2 reads columnMsgs[2] and its key "2", with "3" as the default; a
                // missing entry gives "".
                val columnMsgsList = surQnResponse.optJSONArray("columnMsgs")
                val columnMsg = columnMsgsList?.optJSONObject(index)
                    ?.optString(index.toString(), (index + 1).toString())
                columnMsg.orEmpty()
            }
        }

        isMatrixDropDown -> {
            // Expects "column_msgs_group" to hold an object at colIndex with an "options" array
            // that reaches index; get* calls throw otherwise.
            val columnMsgsGroup = surQnResponse.getJSONArray("column_msgs_group")
            val optionsArray = columnMsgsGroup.getJSONObject(colIndex).getJSONArray("options")
            optionsArray.getJSONObject(index).optString("msg")
        }

        isMatrixText -> {
            // Text matrices take their headers from the columns of the first "rowMsgs" entry.
            val rowMsgsArray = surQnResponse.getJSONArray("rowMsgs")
                .getJSONObject(0)
                .getJSONArray("columns")
            rowMsgsArray.getJSONObject(index).optString("msg")
        }

        // Rating scales are labelled 1, 2, 3 and so on from the zero-based index.
        isRatingType -> {
            (index + 1).toString()
        }

        else -> {
            // The default case reads "msg" from the header option at the same index.
            headerOptions.getJSONObject(index).optString("msg")
        }
    }
}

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
    // A null choice draws no choice cell.
    choice?.let {
        Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
            ShowChoiceTitle(it)
        }
    }
    // When NPS applies, its cell replaces the average-rating cell, so the two never appear
    // together.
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
    // Score and rank always appear as a pair of cells.
    if (showScoreAndRank) {
        Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
            ShowChoiceTitle(stringResource(R.string.score))
        }
        Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
            ShowChoiceTitle(stringResource(R.string.rank))
        }
    }
    // The response-count cell is always drawn and always comes last.
    Column(modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
        ShowChoiceTitle(stringResource(R.string.response_count_table_heading))
    }
}

/**
 * One fixed-width header cell per trend option, in list order.
 */
@Composable
private fun ShowTrendHeaders(trendColumns: List<QuestionOption>, useImageLabels: Boolean, useNumberLabels: Boolean, columnWidth: Dp, startPadding: Dp) {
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
                // Example for an option with an empty msg at index 2: image labels give "Image-3",
                // number labels give "3", and otherwise the zero-based "2".
                option.msg.ifEmpty {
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

/**
 * Lays out the drop-down header row: the label cell, then trend or standard column cells, then the
 * extra cells.
 */
@Composable
fun ShowMatrixDropDownHeaders(showTrend: Boolean = false, showStandardColumn: Boolean = false, showStandardOption: Boolean = false, useImageLabels: Boolean = false, showAdditional: Boolean = false, useNumberLabels: Boolean = false, columns: List<DetailColumn>?, additionalHeader: String?, surQnResponse: JSONObject, index: Int, trendColumns: List<QuestionOption>, showChoiceMessage: Boolean = false, surQnRows: List<DetailRow>) {
    val columnWidth = rememberColumnWidth()
    // Every cell here is inset 20dp, where ShowMatrixHeadersOther uses no inset.
    val startPadding: Dp = 20.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // showTrend is passed as isDateRange, so trend mode labels the first cell as a date range.
        ShowChoiceMsg(showTrend, useImageLabels, columnWidth, startPadding, showChoiceMessage)

        // Choice Headers (Trend or Standard)
        if (showTrend) {
            ShowTrendHeaders(trendColumns, useImageLabels, useNumberLabels, columnWidth, startPadding)
        } else {
            ShowStandardDropdownHeaders(
                list = columns,
                useOptions = showStandardColumn,
                useColumnMsg = showStandardOption,
                useIndex = useNumberLabels,
                columnIndex = index,
                columnWidth = columnWidth,
                padding = startPadding
            )
        }

        // Additional Header
        ShowAdditionalHeaders(
            choice = additionalHeader,
            showAverageRating = useNumberLabels,
            showScoreAndRank = showAdditional,
            startPadding = startPadding,
            showNpsScore = false
        )
    }
}

// Works out the heading flags of a matrix-type summary table and lays out its header, rows and
// the cross-tab score or average rating below them.
@Composable
fun GeneralMatrixHeadingOther(
    questionType: String,
    responseSummary: JSONObject,
    surQnRows: List<com.zoho.survey.surveylist.domain.model.details.Row>,
    surQnRows1: List<com.zoho.survey.summary.domain.model.summary.Row>,
    headingText: String?,
    surQnResponse: JSONObject,
    rowIndex: Int = 0,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    updateRowId: (String) -> Unit,
    matrixRowId: Int,
    optionLabels: List<String>? = null
) {
    // May be null here; it is only used as the fallback for column extraction and is passed to the
    // rows as an empty array.
    val zeroRows = remember(responseSummary) { responseSummary.optJSONArray("zeroResRows") }
    // Recomputed only when the summary or question type changes.
    val columns = remember(responseSummary, questionType) {
        extractColumnsForQuestionType(responseSummary, questionType, zeroRows)
    }
    val isMatrixDropDown = remember(questionType) { questionType == QuestionType.MatrixDropDown.type }
    val isCrossTab = remember(questionType) { questionType == QuestionType.CrossTab.type }
    val isMatrixOnlyTextQuestion = remember(questionType) { QuestionConstants.QN_MATRIX_ONLY_TEXT_QN.contains(questionType) }
    val isMatrixTextQuestion = remember(questionType) { QuestionConstants.QN_MATRIX_TEXT_QN.contains(questionType) }
    val isRankingMatrix = remember(questionType) { questionType == QuestionType.Ranking.type }
    // True for rating-type matrices, or when "ratingAverage" appears on the summary's first row or
    // on the first column of surQnResponse's first row.
    val isRatingAverage =
        remember(questionType, responseSummary, surQnResponse) {
            if (QuestionConstants.RATING_TYPE_MAT_QUESTIONS.contains(questionType)) {
                true
            } else {
                responseSummary.optJSONArray("rows")?.optJSONObject(0)?.has("ratingAverage") ?: false ||
                    surQnResponse.optJSONArray("rows")
                        ?.optJSONObject(0)
                        ?.optJSONArray("columns")
                        ?.optJSONObject(0)
                        ?.has("ratingAverage") ?: false
            }
        }
    val onlyNPSRatingAverage = remember(questionType) { questionType == QuestionType.NpsRatingAverage.type }
    val isBuilderImageQuestion = remember(questionType) { QuestionConstants.BUILDER_IMAGE_QUESTIONS.contains(questionType) }
    // An absent "originalType" gives "", which leaves every cross-tab subtype flag false.
    val surOriginalQnType = responseSummary.optString("originalType")
    val isCrossTabNPSQuestion = remember(questionType, surOriginalQnType) { isCrossTab && surOriginalQnType == QuestionType.Nps.type }
    // True for a cross-tab whose original type equals QuestionType.Ranking.
    val isCrossTabRatingQuestion = remember(questionType, surOriginalQnType) { isCrossTab && surOriginalQnType == QuestionType.Ranking.type }
    val isCrossTabMatrixQuestion = remember(questionType, surOriginalQnType) { isCrossTab && QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(surOriginalQnType) }
    val isCrossTabIsQuestion = remember(questionType, surOriginalQnType) { isCrossTab && QuestionConstants.RATING_TYPE_MAT_QUESTIONS.contains(surOriginalQnType) }
    // The array passed to the header as answers: the first row's columns for NPS cross-tabs, the
    // options of column rowIndex for drop-downs (getJSONObject expects that index to exist), or
    // the extracted columns otherwise.
    val matGet = remember(rowIndex, questionType, columns, isCrossTabNPSQuestion) {
        if (isCrossTabNPSQuestion) {
            responseSummary.optJSONArray("rows")?.optJSONObject(0)?.optJSONArray("columns")
        } else if (isMatrixDropDown) {
            columns?.getJSONObject(rowIndex)?.getJSONArray("options")
        } else {
            columns
        }
    }
    // Cross-tabs drop the heading, so ShowAdditionalHeaders draws no choice cell for them.
    val heading = remember(questionType, headingText, isCrossTab) { if (isCrossTab) null else headingText }
    // optionLabels works only as a switch; the labels themselves are the msg of each surQnRows
    // entry. Example: non-null optionLabels with three rows gives three messages, and null gives
    // null.
    val optionLabelsMsgsList = remember(optionLabels, surQnRows) { optionLabels?.let { _ -> surQnRows.map { it.msg } } }

    // Colour-strip count. Example: NPS cross-tab with 11 first-row columns gives 11; otherwise the
    // first summary row's column count, then the label count, then the column array length, then
    // 0.
    val size = remember(surQnRows1, columns, isCrossTab, optionLabelsMsgsList) {
        when {
            isCrossTabNPSQuestion ->
                responseSummary.optJSONArray("rows")?.optJSONObject(0)?.optJSONArray("columns")?.length() ?: 0

            surQnRows1.isNotEmpty() ->
                surQnRows1[0].columns.size

            else ->
                optionLabelsMsgsList?.size ?: columns?.length() ?: 0
        }
    }

//    response table
    Column(modifier = Modifier.Companion.fillMaxWidth()) {
        // Header and rows share this scroll state, so they scroll together horizontally.
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth().horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Companion.Top
        ) {
            Column(modifier = Modifier.Companion) {
                // Clipping comes before the background so the rounded top corners clip the header
                // fill.
                Column(modifier = Modifier.Companion
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)) {
                    // Horizontal color strips header
                    ShowColorStrips(size)
                    // isCrossTabRatingQuestion goes in as hasChildren and isCrossTabMatrixQuestion
                    // as hasOSV. Both, with isFlat, suppress the average-rating cell unless
                    // forceShowAdditionalHeaders is set.
                    ShowMatrixHeadersOther(
                        showRows = isMatrixDropDown,
                        isCrossTab = isCrossTab,
                        isDetailed = isMatrixOnlyTextQuestion,
                        showChoiceMsg = isBuilderImageQuestion,
                        showAdditionalHeaders = isRankingMatrix,
                        isMatrix = isRatingAverage,
                        isPlain = onlyNPSRatingAverage,
                        answers = matGet,
                        title = heading,
                        surQnResponse = surQnResponse,
                        index = matrixRowId,
                        surQnRows1 = surQnRows1,
                        isFlat = isCrossTabNPSQuestion,
                        hasChildren = isCrossTabRatingQuestion,
                        hasOSV = isCrossTabMatrixQuestion,
                        forceShowAdditionalHeaders = isCrossTabIsQuestion,
                        isCompact = isMatrixTextQuestion,
                        headers = optionLabelsMsgsList)
                }
                // An absent "rows" gives an empty array so the rows composable always gets an
                // array.
                val rows = responseSummary.optJSONArray("rows") ?: JSONArray()
                // Cross-tab NPS rows carry their own labels; other matrices use "rowMsgs"
                val rowMsgs = if (isCrossTabNPSQuestion) {
                    responseSummary.optJSONArray("rows") ?: JSONArray()
                } else {
                    responseSummary.optJSONArray("rowMsgs")
                }
                // rowIndex picks the column data and matrixRowId the selected row; the same pair
                // is reused by the footer below.
                ShowMatrixRows(
                    false,
                    questionType,
                    rows,
                    rowMsgs,
                    surQnRows,
                    surQnRows1,
                    surQnResponse,
                    rowIndex,
                    onFillingTypeClicked,
                    fillingUrl,
                    zeroResRows = zeroRows ?: JSONArray(),
                    updateRowId = updateRowId,
                    matrixRowId = matrixRowId,
                    isCrossTabNPSQuestion = isCrossTabNPSQuestion,
                    optionLabels = optionLabels)
            }
        }
        // NPS cross-tabs show the score footer; every other type shows the average-rating footer,
        // which hides itself when the key is missing.
        if (isCrossTabNPSQuestion) {
            CrossTabNPSScore(responseSummary)
        } else {
            CrossTabAverageRating(responseSummary, matrixRowId, rowIndex)
        }
    }
}

/**
 * With summary rows, draws one cell per summary column and no extra cells. Otherwise it draws
 * detail headers followed by the extra cells.
 */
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

    // Same tablet-dependent width as the drop-down header, so cells in both tables have matching
    // widths.
    val columnwidth = rememberColumnWidth()
    // No start inset here, unlike the 20dp used by ShowMatrixDropDownHeaders.
    val marginStart = 0.dp
    val hasSummaryRows = remember(surQnRows1) { surQnRows1.isNotEmpty() }

    Row (
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // isDateRange is fixed to false, so the label is image choice, questions or row.
        ShowChoiceMsg(
            isDateRange = false,
            isImageChoice = showChoiceMsg,
            width = columnwidth,
            startPadding = marginStart,
            isQuestions = isPlain
        )

        if (hasSummaryRows) {
            ShowSummaryRowHeaders(
                surQnRows = surQnRows1,
                columnWidth = columnwidth,
                marginStart = marginStart
            )
        } else {
            ShowDetailRowHeaders(
                options = answers,
                isCrossTab = isCrossTab,
                isMatrixDropDown = showRows,
                isMatrixText = isDetailed,
                isRatingType = isMatrix,
                surQnResponse = surQnResponse,
                colIndex = index,
                cellWidth = columnwidth,
                pnaDetailHorizontalPadding = marginStart,
                isMatrixGroup = showChoiceMsg,
                isCrossTabNPSType = isFlat,
                isMatrixChoice = isCompact,
                transposeRowLabels = headers
            )

            // Matrix rows exist for rating-average questions, or for a cross-tab whose
            // surQnResponse cross type is the matrix type.
            val hasMatrixRows = isMatrix ||
                    (isCrossTab &&
                            surQnResponse.optString(QuestionType.CrossType.type) == QuestionType.CrossTabMatrix.type)

            // Example: a rating-matrix cross-tab forces the average cell even if another flag is
            // set; an NPS cross-tab (isFlat) shows the NPS score cell instead.
            val shouldShowAdditionalHeaders = forceShowAdditionalHeaders ||
                    (!isFlat && !hasChildren && !hasOSV && hasMatrixRows)

            ShowAdditionalHeaders(
                choice = title,
                showAverageRating = shouldShowAdditionalHeaders,
                showScoreAndRank = showAdditionalHeaders,
                startPadding = marginStart,
                showNpsScore = isFlat,
            )
        }
    }
}

/**
 * First header cell: a bold, fixed-width label naming what the rows hold.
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
        // Order decides ties: if isDateRange and isQuestions are both true, the date-range label
        // wins.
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
        // Width and inset sit on the Text itself, so the label cell matches the width of the
        // column cells after it.
        Text(
            text = stringResource(headerTextRes),
            modifier = Modifier
                .width(width)
                .padding(start = startPadding),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        )
    }
}
