/*
 * Renders the rows of a matrix-style question summary table in Compose: one label cell per row,
 * then one cell per column with counts or percentages, then trailing aggregate cells.
 * ShowMatrixRows picks a row builder by question type: drop-down matrix, CSAT/NPS average, or
 * standard and cross-tab. Each builder resolves its per-row data from the JSON arrays and from the
 * detail and summary Row lists, matching rows by id, and then calls ShowMatrixRowOption. That
 * function draws the label through ShowRowMsg, then draws summary columns when a summary Row was
 * found and JSON detail columns otherwise. Cell widths are 200dp on tablets and 90dp elsewhere,
 * and each cell computes this separately, so the columns stay aligned.
 */
package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zoho.survey.core.network.APIUtils
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R
import com.zoho.survey.surveylist.domain.model.details.Row
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Routes by questionType. MatrixDropDown goes to the drop-down builder. CSAT and NpsRatingAverage
 * are drawn only from summary rows. Every other type goes to StandardMatrixRows, which receives
 * flag1 as its flag.
 */
@Composable
fun ShowMatrixRows(
    flag: Boolean = false,
    questionType: String,
    rows: JSONArray?,
    secondaryRows: JSONArray?,
    surQnRows: List<Row>, // details
    surQnRows1: List<com.zoho.survey.summary.domain.model.summary.Row>, // summary
    surQnResponse: JSONObject,
    index: Int,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    fillingUrl: String,
    onImageClick: () -> Unit = {},
    zeroResponseRows: JSONArray,
    updateRowId : (String?) -> Unit,
    index1 : Int,
    flag1 :Boolean,
    messages: List<String>? = null,
) {
    if (questionType == QuestionType.MatrixDropDown.type) {
        MatrixDropDownRows(
            rows = rows,
            secondaryRows = secondaryRows,
            surQnRows = surQnRows,
            surQnRows1 = surQnRows1,
            index = index,
            questionType = questionType,
            fillingUrl = fillingUrl,
            onFillingTypeClicked = onFillingTypeClicked,
            onImageClick = onImageClick
        )
    } else if (questionType == QuestionType.CSAT.type || questionType == QuestionType.NpsRatingAverage.type) {
        // The CSAT path ignores rows and secondaryRows, so its row count comes only from
        // surQnRows1.
        CSATRatingRows(
            summaryRows = surQnRows1,
            questionType = questionType,
            fillingUrl = fillingUrl,
            onFillingTypeClicked = onFillingTypeClicked,
            onImageClick = onImageClick,
            index = index
        )
    } else {
        StandardMatrixRows(
            rows = rows,
            secondaryRows = secondaryRows,
            surQnRows = surQnRows,
            surQnRows1 = surQnRows1,
            surQnResponse = surQnResponse,
            questionType = questionType,
            fillingUrl = fillingUrl,
            onFillingTypeClicked = onFillingTypeClicked,
            onImageClick = onImageClick,
            updateRowId = updateRowId,
            index = index,
            index1 = index1,
            flag = flag1,
            messages = messages
        )
    }
}

// MatrixDropDown rows
@Composable
private fun MatrixDropDownRows(
    rows: JSONArray?,
    secondaryRows: JSONArray?,
    surQnRows: List<Row>,
    surQnRows1: List<com.zoho.survey.summary.domain.model.summary.Row>,
    index: Int,
    questionType: String,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    onImageClick: () -> Unit
) {
    // A null rows array gives zero iterations, so nothing is drawn.
    val rowsCount = rows?.length() ?: 0
    for (i in 0 until rowsCount) {
        // Keyed on the array instance and the position, so the lookup reruns only when either
        // changes; getJSONObject throws if the element is not an object.
        val row = remember(rows, i) { rows?.getJSONObject(i) }
        // getString throws when "id" is missing. The id is the key that links this JSON row to the
        // detail and summary Row lists below.
        val id = remember(row) { row?.getString("id") }
        val columns = remember(row) { row?.getJSONArray("columns") ?: JSONArray() }
        val safeRow = row ?: JSONObject()
        val secondaryRow = secondaryRows?.optJSONObject(i)
        // index chooses which column entry's options are shown. getJSONObject(index) throws when
        // columns has no object at that position, for example index 2 with only two columns.
        val options = columns.getJSONObject(index).getJSONArray("options")
        val matchedRow = surQnRows.firstOrNull { it.id == id }
        // This is a containment test on the ImageStarRating type value, while StandardRow uses
        // plain equality for the same flag.
        val showImage = QuestionType.ImageStarRating.type.contains(questionType)
        // The detail and summary rows are found by id, and the first match wins when ids repeat.
        // The click always reports false as its last field, and index1 is fixed at 0.
        ShowMatrixRowOption(
            questionType = questionType,
            rowIndex = i,
            row = safeRow,
            extraRow = secondaryRow,
            columns = options,
            matchedRow = matchedRow,
            fallbackRow = null,
            showImage = showImage,
            onFillingTypeClicked = { onFillingTypeClicked(MatrixRowClickData(id, i, questionType, false)) },
            fillingUrl = fillingUrl,
            onImageClick = onImageClick,
            summaryRow = surQnRows1.firstOrNull { it.id == id },
            index = index,
            index1 = 0
        )
    }
}

/**
 * Draws one line per summary row and passes empty JSON placeholders. Because summaryRow is never
 * null here, ShowMatrixRowOption always takes its summary-column branch. The click carries a null
 * id and the row position.
 */
@Composable
private fun CSATRatingRows(
    summaryRows: List<com.zoho.survey.summary.domain.model.summary.Row>,
    questionType: String,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    onImageClick: () -> Unit,
    index: Int
) {
    for (i in summaryRows.indices) {
        ShowMatrixRowOption(
            questionType = questionType,
            rowIndex = i,
            row = JSONObject(),
            extraRow = JSONObject(),
            columns = JSONArray(),
            matchedRow = null,
            fallbackRow = null,
            showImage = false,
            onFillingTypeClicked = { onFillingTypeClicked(MatrixRowClickData(null, i, questionType, false)) },
            fillingUrl = fillingUrl,
            onImageClick = onImageClick,
            summaryRow = summaryRows[i],
            index = index,
            index1 = i
        )
    }
}

/**
 * Walks the JSON rows. CrossTab rows go to CrossTabRow; every other row goes to StandardRow with
 * an optional per-position label from messages.
 */
@Composable
private fun StandardMatrixRows(
    rows: JSONArray?,
    secondaryRows: JSONArray?,
    surQnRows: List<Row>,
    surQnRows1: List<com.zoho.survey.summary.domain.model.summary.Row>,
    surQnResponse: JSONObject,
    questionType: String,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    onImageClick: () -> Unit,
    updateRowId: (String?) -> Unit,
    index: Int,
    index1: Int,
    flag : Boolean,
    messages: List<String>? = null
) {
    val rowsCount = rows?.length() ?: 0
    for (i in 0 until rowsCount) {
        // optJSONObject yields null for a non-object entry, and the id is then null too. A present
        // row without "id" gives an empty id instead of throwing.
        val row = remember(rows, i) { rows?.optJSONObject(i) }
        val id = remember(row) { row?.optString("id") }

        if (questionType == QuestionType.CrossTab.type) {
            CrossTabRow(
                rowIndex = i,
                row = row,
                id = id,
                rows = rows,
                secondaryRows = secondaryRows,
                surQnResponse = surQnResponse,
                summaryRows = surQnRows1,
                questionType = questionType,
                fillingUrl = fillingUrl,
                onFillingTypeClicked = onFillingTypeClicked,
                onImageClick = onImageClick,
                updateRowId = updateRowId,
                index = index,
                index1 = index1,
                flag = flag
            )
        } else if (i < (rows?.length() ?: 0)) {
            // getOrNull gives null when messages is shorter than rows or absent, which leaves
            // ShowRowMsg to choose the label.
            val fallbackMsg = messages?.getOrNull(i)
            StandardRow(
                rowIndex = i,
                row = row,
                id = id,
                secondaryRows = secondaryRows,
                surQnRows = surQnRows,
                surQnRows1 = surQnRows1,
                questionType = questionType,
                fillingUrl = fillingUrl,
                onFillingTypeClicked = onFillingTypeClicked,
                onImageClick = onImageClick,
                updateRowId = updateRowId,
                index = index,
                index1 = index1,
                fallbackMessage = fallbackMsg
            )
        }
    }
}

/**
 * Builds one cross-tab line. It merges the display row with the matching entry in surQnResponse's
 * own rows, and it takes its columns from either the row or a per-row matrix array.
 */
@Composable
private fun CrossTabRow(
    rowIndex: Int,
    row: JSONObject?,
    id: String?,
    rows: JSONArray?,
    secondaryRows: JSONArray?,
    surQnResponse: JSONObject,
    summaryRows: List<com.zoho.survey.summary.domain.model.summary.Row>,
    questionType: String,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    onImageClick: () -> Unit,
    updateRowId: (String?) -> Unit,
    index: Int,
    index1: Int,
    flag: Boolean
) {
    // Throws JSONException when surQnResponse lacks a "rows" array.
    val rowsJSONArray = remember(surQnResponse) { surQnResponse.getJSONArray("rows") }
    // Looks up the response row with the same id and falls back to the same position. For example,
    // id "r7" absent at rowIndex 2 uses rows[2]. A null id never equals optString's result, so it
    // always falls back by position; that lookup throws when the response has fewer rows.
    val row2 = remember(rowsJSONArray, id, rowIndex) {
        (0 until rowsJSONArray.length())
            .map { rowsJSONArray.getJSONObject(it) }
            .firstOrNull { it.optString("id") == id }
            ?: rowsJSONArray.getJSONObject(rowIndex)
    }

    // When the response's CrossType field equals the CrossTabMatrix type, columns come from
    // columnMatrixQuestion[rowIndex], which is an array of arrays; otherwise they come from the
    // row's own "columns". Either missing source yields an empty array. getString throws if the
    // CrossType key is absent.
    val columns = remember(surQnResponse, row, rowIndex) {
        val columnArray = if (surQnResponse.getString(QuestionType.CrossType.type) == QuestionType.CrossTabMatrix.type) {
            val columnMatrixArray = surQnResponse.optJSONArray("columnMatrixQuestion")
            columnMatrixArray?.optJSONArray(rowIndex)
        } else {
            row?.optJSONArray("columns")
        }
        columnArray ?: JSONArray()
    }

    // When fillingUrl has no "rows" substring, the row id is stored through updateRowId before the
    // click is reported with true as its last field. Otherwise nothing is stored and the field is
    // false.
    val onClick = {
        val contains = fillingUrl.contains("rows")
        if (!contains) updateRowId(id)
        onFillingTypeClicked(MatrixRowClickData(id, rowIndex, questionType, !contains))
    }

    // A missing secondary row becomes an empty object, so extraRow is never null on this path.
    val secondaryRow = secondaryRows?.optJSONObject(rowIndex) ?: JSONObject()
    val showImage = QuestionType.ImageStarRating.type.contains(questionType)
    val matchedSummary = summaryRows.firstOrNull { it.id == id }

    // matchedRow is null here, so the response row in row2 serves as the label source after the
    // summary row.
    ShowMatrixRowOption(
        questionType = questionType,
        rowIndex = rowIndex,
        row = row ?: JSONObject(),
        extraRow = secondaryRow,
        columns = columns,
        matchedRow = null,
        fallbackRow = row2,
        showImage = showImage,
        onFillingTypeClicked = onClick,
        fillingUrl = fillingUrl,
        onImageClick = onImageClick,
        summaryRow = matchedSummary,
        index = index,
        index1 = index1
    )
}

/**
 * Draws one non-cross-tab line: detail columns from the row's "columns", plus the matching detail
 * and summary Rows found by id.
 */
@Composable
private fun StandardRow(
    rowIndex: Int,
    row: JSONObject?,
    id: String?,
    secondaryRows: JSONArray?,
    surQnRows: List<Row>,
    surQnRows1: List<com.zoho.survey.summary.domain.model.summary.Row>,
    questionType: String,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    onImageClick: () -> Unit,
    updateRowId: (String?) -> Unit,
    index: Int,
    index1: Int,
    fallbackMessage: String? = null
) {
    val options = remember(row) { row?.optJSONArray("columns") ?: JSONArray() }
    // For text-only matrix types the id is stored through updateRowId before the click is reported
    // with true as its last field; for other types nothing is stored and the field is false.
    val onClick = {
        val containsText = QuestionConstants.QN_MATRIX_ONLY_TEXT_QN.contains(questionType)
        if (containsText) updateRowId(id)
        onFillingTypeClicked(MatrixRowClickData(id, rowIndex, questionType, containsText))
    }
    val secondaryRow = secondaryRows?.optJSONObject(rowIndex) ?: JSONObject()
    val matchedRow = surQnRows.firstOrNull { it.id == id }
    val matchedSummary = surQnRows1.firstOrNull { it.id == id }
    // Exact equality, so only the ImageStarRating type shows a row image on this path.
    val showImage = QuestionType.ImageStarRating.type == questionType

    ShowMatrixRowOption(
        questionType = questionType,
        rowIndex = rowIndex,
        row = row ?: JSONObject(),
        extraRow = secondaryRow,
        columns = options,
        matchedRow = matchedRow,
        fallbackRow = null,
        showImage = showImage,
        onFillingTypeClicked = onClick,
        fillingUrl = fillingUrl,
        onImageClick = onImageClick,
        summaryRow = matchedSummary,
        index = index,
        index1 = index1,
        fallbackMessage = fallbackMessage
    )
}

/**
 * Lays out one table line: a fixed-width label cell, holding an optional image and the label text,
 * followed by either summary or detail cells.
 */
@Composable
fun ShowMatrixRowOption(
    questionType: String,
    rowIndex: Int,
    row: JSONObject,
    extraRow: JSONObject?,
    columns: JSONArray,
    matchedRow: Row? = null,
    fallbackRow: JSONObject? = null,
    showImage: Boolean = false,
    onFillingTypeClicked: () -> Unit,
    fillingUrl: String?,
    onImageClick: () -> Unit,
    summaryRow: com.zoho.survey.summary.domain.model.summary.Row?,
    index: Int,
    index1: Int,
    fallbackMessage: String? = null
) {
    val context = LocalContext.current

    // The same tablet and phone width is used for the label cell and for every column cell, which
    // keeps header and rows aligned.
    val width: Dp = remember(context) {
        if (CommonUIOperations.isTablet(context)) 200.dp else 90.dp
    }
    val startPadding: Dp = 20.dp
    // imageWidth is handed to ShowTotalResponseCount but does not size the row image, which is
    // fixed at 25dp in ShowRowImage.
    val imageWidth: Dp = remember(context) {
        if (CommonUIOperations.isTablet(context)) 80.dp else 40.dp
    }

    // The label is read from extraRow only when it actually has a "msg" key. An empty object, such
    // as those CSAT passes, falls back to row.
    val msgSource = if (extraRow != null && extraRow.has("msg")) extraRow else row

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            modifier = Modifier.width(width),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The image column is drawn only when the caller enabled images and a secondary row
            // exists to supply the imageUrl.
            if (showImage && extraRow != null) {
                Column(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ShowRowImage(extraRow, onImageClick)
                }
            }
            Column(
                modifier = Modifier
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ShowRowMsg(matchedRow, fallbackRow, questionType, rowIndex, msgSource, summaryRow, fallbackMessage)
            }
        }
        // A summary Row takes precedence: once one is matched, the JSON columns and the trailing
        // aggregate cells are not drawn.
        if (summaryRow != null) {
            ShowSummaryColumns(summaryRow, questionType, width, startPadding)
        } else {
            ShowDetailColumns(
                options = columns,
                row = row,
                questionType = questionType,
                columnWidth = width,
                startPadding = startPadding,
                imageWidth = imageWidth,
                onFillingTypeClicked = onFillingTypeClicked,
                index = index,
                index1 = index1
            )
        }
    }
}

/**
 * Draws one centered cell per summary column showing its resCount. Null columns draw nothing.
 */
@Composable
private fun ShowSummaryColumns(
    row: com.zoho.survey.summary.domain.model.summary.Row,
    questionType: String,
    columnWidth: Dp,
    startPadding: Dp
) {
    val columns = row.columns ?: return
    columns.indices.forEach { k ->
        Column(
            modifier = Modifier
                .width(columnWidth)
                .padding(start = startPadding, top = 10.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val msg = remember(questionType, k, columns) {
                // For NpsRatingAverage only the last column is printed as a Double, so a count of
                // 7 shows as "7.0" while earlier columns show "7".
                if (questionType == QuestionType.NpsRatingAverage.type && k == columns.size - 1) {
                    val resValue = columns[k].resCount.toDouble()
                    "$resValue"
                } else {
                    "${columns[k].resCount}"
                }
            }
            ShowOption(msg)
        }
    }
}

/**
 * Emits cells in a fixed order: per-option percent and count, not-applicable, other option,
 * ranking or score, rating average, then the total response count.
 */
@Composable
private fun ShowDetailColumns(
    options: JSONArray,
    row: JSONObject,
    questionType: String,
    columnWidth: Dp,
    startPadding: Dp,
    imageWidth: Dp,
    onFillingTypeClicked: () -> Unit,
    index: Int,
    index1: Int
) {
    val paddingZero = 0.dp
    for (j in 0 until options.length()) {
        Column(
            modifier = Modifier
                .width(columnWidth)
                .padding(start = startPadding, top = 10.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each option must be a JSON object with "resCount"; getString throws otherwise, while
            // a missing resPercentage shows as 0.0.
            val option = remember(options, j) { options.getJSONObject(j) }
            val resPercentage = option.optDouble("resPercentage", 0.0)
            val resCount = option.getString("resCount")
            ShowPercentAndResCount(percent = resPercentage, resCount = resCount)
        }
    }

    if (row.has("notApplicable")) {
        Column(
            modifier = Modifier.padding(start = paddingZero, top = 10.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { ShowNotApplicable(row) }
    }
    if (row.has("otherOption")) {
        Column(
            modifier = Modifier.padding(start = paddingZero, top = 10.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { ShowOtherOption(row) }
    }

    // Ranking takes precedence, so a ranking row that also has "score" shows score and rank
    // through ShowRankingColumns rather than ShowScore.
    if (questionType == QuestionType.Ranking.type) {
        ShowRankingColumns(row, startPadding)
    } else if (row.has("score")) {
        Column(
            modifier = Modifier.padding(start = paddingZero, top = 10.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { ShowScore(row) }
    }

    // The rating-average cell appears for the four listed rating types, or for any type whose row
    // carries "avgRatingsList" or "ratingAverage".
    if (questionType in listOf(
            QuestionType.MatrixLikertRating.type,
            QuestionType.MatrixWeightage.type,
            QuestionType.MatrixStarRating.type,
            QuestionType.ImageStarRating.type
        ) || row.has("avgRatingsList") || row.has("ratingAverage")
    ) {
        Column(
            modifier = Modifier.padding(start = paddingZero, top = 10.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val ratingAvg = remember(row, index1) {
                // A single "ratingAverage" is preferred. Otherwise index1 picks an entry from
                // "avgRatingsList", with "0.0" when that index is past the end.
                when {
                    row.has("ratingAverage") -> row.optString("ratingAverage", "0.0")
                    row.has("avgRatingsList") -> row.optJSONArray("avgRatingsList")?.optString(index1, "0.0") ?: "0.0"
                    row.has("ratingAverage") -> row.optString("ratingAverage", "0.0")
                    else -> "0.0"
                }
            }
            // Rounds to two places half-up, for example "3.456" to "3.46" and "4" to "4.00". A
            // non-numeric string makes BigDecimal throw NumberFormatException.
            val rating = BigDecimal(ratingAvg).setScale(2, RoundingMode.HALF_UP).toString()
            ShowOption(rating)
        }
    }

    ShowTotalResponseCount(
        row = row,
        questionType = questionType,
        columnWidth = columnWidth,
        imageWidth = imageWidth,
        startPadding = paddingZero,
        onFillingTypeClicked = onFillingTypeClicked
    )
}

@Composable
private fun ShowRankingColumns(row: JSONObject, startPadding: Dp) {
    // getString throws when "score" is missing. The value is re-rendered as a Double, so "2"
    // displays as "2.0", and non-numeric text throws.
    val score = remember(row) { row.getString("score").toDouble().toString() }
    val rank = remember(row) { row.getString("rank") }
    // The score cell has no padding of its own, while the rank cell gets 10dp above and below.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { ShowOption(score) }
    Column(
        modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { ShowOption(rank) }
}

/**
 * Shows the row's total response count. The count becomes an underlined clickable link only when
 * it is above zero and the question type is a text-only matrix type.
 */
@Composable
private fun ShowTotalResponseCount(
    row: JSONObject,
    questionType: String,
    columnWidth: Dp,
    imageWidth: Dp,
    startPadding: Dp,
    onFillingTypeClicked: () -> Unit
) {
    Column(
        modifier = Modifier.padding(start = startPadding, top = 10.dp, end = 0.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // resCount is read as text for display and again as an int for the zero test. getInt
        // throws when the value is not numeric.
        val resCount = remember(row) { row.getString("resCount") }
        val isNonZeroCount = remember(row) { row.getInt("resCount") > 0 }
        val onlyTextAllowed = remember(questionType) {
            QuestionConstants.QN_MATRIX_ONLY_TEXT_QN.contains(questionType)
        }
        if (isNonZeroCount && onlyTextAllowed) {
            val annotated = remember(resCount) {
                buildAnnotatedString {
                    withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(resCount)
                    }
                }
            }
            // Centered and at least one column wide, so the link lines up with the plain cells in
            // other rows.
            ClickableText(
                text = annotated,
                modifier = Modifier
                    .defaultMinSize(minWidth = columnWidth)
                    .padding(0.dp),
                style = MaterialTheme.typography.bodyMedium.copy(textAlign = TextAlign.Center),
                onClick = { onFillingTypeClicked() }
            )
        } else {
            ShowOption(resCount)
        }
    }
}
/**
 * Requires "notApplicable" to be a JSON object with "resCount"; getJSONObject and getString throw
 * otherwise.
 */
@Composable
fun ShowNotApplicable(row: JSONObject) {
    val notApplicable = remember(row) { row.getJSONObject("notApplicable") }
    val resPercentage: Double = notApplicable.optDouble("resPercentage", 0.0)
    val resCount = notApplicable.getString("resCount")
    ShowPercentAndResCount(
        percent = resPercentage,
        resCount = resCount
    )
}
/**
 * Same contract as ShowNotApplicable, but reading the "otherOption" object.
 */
@Composable
fun ShowOtherOption(row: JSONObject) {
    val otherOption = remember(row) { row.getJSONObject("otherOption") }
    val resPercentage: Double = otherOption.optDouble("resPercentage", 0.0)
    val resCount = otherOption.getString("resCount")
    ShowPercentAndResCount(
        percent = resPercentage,
        resCount = resCount
    )
}
/**
 * Shows the raw "score" string, or "0" when it is missing, in a centered cell of the shared column
 * width.
 */
@Composable
fun ShowScore(row: JSONObject) {
    val context = LocalContext.current
    val width: Dp = remember(context) { if (CommonUIOperations.isTablet(context)) 200.dp else 90.dp }
    val score = row.optString("score", "0")
    Text(
        text = score,
        modifier = Modifier.width(width),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}
/**
 * Formats a cell as percent then count, for example 12.5 and "3" give "12.5% (3)". The percent
 * passes through Float, so very long decimals print at Float precision.
 */
@Composable
fun ShowPercentAndResCount(percent: Double, resCount: String) {
    val context = LocalContext.current
    val width: Dp = remember(context) { if (CommonUIOperations.isTablet(context)) 200.dp else 90.dp }
    val percentText = remember(percent) { BigDecimal.valueOf(percent).toFloat() }
    val msg = "${percentText}% ($resCount)"
    Text(
        text = msg,
        modifier = Modifier.width(width),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}
/**
 * The label is chosen in this order: the row's own non-empty msg, the summary Row msg, the detail
 * Row msg, the fallback JSON row msg, "RQ n" for Ranking, then the caller's fallbackMessage.
 */
@Composable
fun ShowRowMsg(
    matchedRow: Row?,
    fallbackRow: JSONObject?,
    questionType: String,
    index: Int,
    row: JSONObject,
    summaryRow: com.zoho.survey.summary.domain.model.summary.Row?,
    fallbackMessage: String? = null
) {
    val msg = remember(row, summaryRow, matchedRow, fallbackRow, questionType, index, fallbackMessage) {
        if (row.optString("msg", "").isNotEmpty()) {
            row.optString("msg", "")
        } else {
            val summaryMsg = summaryRow?.msg
            val detailsMsg = matchedRow?.msg
            val fallbackMsg = fallbackRow?.optString("msg", "")
            when {
                !summaryMsg.isNullOrEmpty() -> summaryMsg
                !detailsMsg.isNullOrEmpty() -> detailsMsg
                !fallbackMsg.isNullOrEmpty() -> fallbackMsg
                // The Ranking label is one-based, so index 0 reads "RQ 1".
                questionType == QuestionType.Ranking.type -> "RQ " + (index + 1).toString()
                !fallbackMessage.isNullOrEmpty() -> fallbackMessage
                else -> row.optString("msg", "")
            }
        }
    }
    // When every source is empty, the label is the zero-based index itself, so the first row reads
    // "0".
    Text(
        text = msg.ifEmpty { "$index" },
        style = MaterialTheme.typography.bodyMedium
    )
}
/**
 * Shows a 25dp clickable thumbnail whose address comes from the row's "imageUrl" through
 * APIUtils.getImageURL, with placeholder and failure drawables while loading or on error.
 */
@Composable
fun ShowRowImage(row: JSONObject, onImageClick: () -> Unit) {
    val imageUrl = remember(row) { APIUtils.getImageURL(row.optString("imageUrl")) }
    AsyncImage(
        model = imageUrl,
        contentDescription = "Row image",
        modifier = Modifier
            .size(25.dp)
            .clickable { onImageClick() },
        placeholder = painterResource(id = R.drawable.ic_image_placeholder),
        error = painterResource(id = R.drawable.ic_image_failed)
    )
}
/**
 * Shared centered text cell with the table's column width and 20dp vertical padding, used for
 * counts, scores, ranks and averages.
 */
@Composable
fun ShowOption(message: String) {
    val context = LocalContext.current
    val width: Dp = remember(context) { if (CommonUIOperations.isTablet(context)) 200.dp else 90.dp }
    Text(
        text = message,
        modifier = Modifier
            .width(width)
            .padding(vertical = 20.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}
