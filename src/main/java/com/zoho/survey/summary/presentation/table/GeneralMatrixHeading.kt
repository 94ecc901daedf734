/*
 * Renders a matrix-style summary table in Compose: a row of color strips, a row of column
 * headings, then the data rows drawn by ShowMatrixRows. GeneralMatrixHeading takes its headings
 * from typed column models or date-range trend columns. GeneralMatrixHeadingOther reads them from
 * the JSON summary or from the summary-domain rows. Both put strips, headings and rows in one
 * horizontally scrolling Row, so all three scroll together and stay aligned. Every cell uses the
 * same label width (200dp on tablets, 90dp otherwise) with a 20dp start padding, which keeps each
 * strip, heading and data cell in the same column.
 */
package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.surveylist.domain.model.details.QuestionOption
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the table when column definitions come as typed models. responseSummary must hold a
 * non-empty "rows" array whose first entry has "columns", or the getJSONArray and getJSONObject
 * calls throw. The strip count follows that JSON array, while the heading labels follow columns or
 * trendColumns.
 */
@Composable
fun GeneralMatrixHeading(
    isDateRange: Boolean=false,
    questionType: String,
    responseSummary: JSONObject,
    surQnRows: List<com.zoho.survey.surveylist.domain.model.details.Row>,
    title: String?,
    surQnResponse: JSONObject,
    index: Int=0,
    fillingUrl: String,
    onClick: () -> Unit,
    columns: List<com.zoho.survey.surveylist.domain.model.details.Column>?,
    trendColumns: List<QuestionOption>
) {
    // Defaults to an empty JSONArray, so ShowMatrixRows never receives null for zero-response
    // rows.
    val zeroResRows=responseSummary.optJSONArray("zeroResRows") ?: JSONArray()
    // Only the first row's "columns" is read, and only its length is used. For example, 4 entries
    // give 4 colored strips after the blank label strip.
    val columnsArray  =
       responseSummary.getJSONArray("rows").getJSONObject(0).getJSONArray("columns") //By default rows 0 will have the choice.
    // Remembered across recompositions. It is the single scroll state for strips, headings and
    // rows, because all three sit in the same scrolling Row.
    val state = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                Divider(
                    color = colorResource(id = R.color.edit_text_active),
                    thickness = 0.5.dp
                )
                // horizontalScroll lets the content grow wider than the screen. On a phone, a 90dp
                // label plus six 90dp columns plus the trailing heading cells already passes most
                // screen widths.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .horizontalScroll(state)
                ){
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Drawn before the headings so each strip sits directly above its heading
                    // cell.
                    ShowColorStrips(columnsArray.length())
                // The positional arguments fill isMatrixDropDown and then isOnlyTextQn. Image
                // choice is forced false, so the first heading reads the date-range or the plain
                // choice label.
                ShowMatrixHeaders(
                    isDateRange = isDateRange,
                    questionType == QuestionType.MatrixDropDown.type,
                    QuestionConstants.QN_MATRIX_ONLY_TEXT_QN.contains(questionType),
                    isImageChoice = false,
                    isRanking = questionType == QuestionType.Ranking.type,
                    isRatingType = QuestionConstants.RATING_TYPE_MAT_QUESTIONS.contains(questionType),
                    columns=columns,
                    title = title,
                    surQnResponse = surQnResponse,
                    index = index,
                    trendColumns = trendColumns
                )
                // Passes an empty list for the summary-domain rows, so ShowMatrixRows here works
                // only from the JSON rows and surQnRows. The onClick callback is handed on as the
                // full-screen opener.
                ShowMatrixRows(
                    isDateRange,
                    questionType,
                    responseSummary.optJSONArray("rows"),
                    surQnRows,
                    emptyList(),
                    surQnResponse,
                    index=index,
                    openFullScreenView = onClick,
                    fillingUrl = fillingUrl,
                    zeroResRows=zeroResRows
                )
                }
            }}
        }
    }
}
/**
 * Builds the table from JSON columns, with a catch-all fallback, and also accepts summary-domain
 * rows. When surQnRows1 is non-empty, its first row decides both the strip count and the headings,
 * ahead of any JSON columns.
 */
@Composable
fun GeneralMatrixHeadingOther(
    questionType: String,
    responseSummary: JSONObject,
    surQnRows: List<com.zoho.survey.surveylist.domain.model.details.Row>,
    surQnRows1: List<com.zoho.survey.summary.domain.model.summary.Row>,
    title: String?,
    surQnResponse: JSONObject,
    index: Int=0,
    fillingUrl: String,
    onClick: () -> Unit
) {
    // Exceptions in this block are not captured. The fallback below yields null columns on an
    // empty zeroResRows array or a row without "columns".
    run {
        // Left nullable here, unlike in GeneralMatrixHeading, so a missing key only produces null
        // further down.
        val zeroResRows=responseSummary.optJSONArray("zeroResRows")
        var columns: JSONArray? = null
      try {
         // For a cross tab whose cross-type entry equals the cross-tab-matrix type, the headings
         // are the "options" of the first column of the first row, not the columns themselves.
         // getString throws when that key is absent, which sends control to the catch.
         columns = if(questionType==QuestionType.CrossTab.type && responseSummary.getString(QuestionType.CrossType.type) == QuestionType.CrossTabMatrix.type){
              responseSummary.getJSONArray("rows").getJSONObject(0).getJSONArray("columns").getJSONObject(0).getJSONArray("options")
          }
            else{
                // Every other case reads the first row's columns directly.
                responseSummary.getJSONArray("rows").getJSONObject(0).getJSONArray("columns")
          }
      }
       catch (e: Exception){
        // fall back to the columns of the first zero-response row
        columns=zeroResRows?.optJSONObject(0)?.optJSONArray("columns")
       }

        val state = rememberScrollState()

        Box(modifier = Modifier.fillMaxSize()) {

            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {

                Column(

                    Modifier

                        .fillMaxWidth()

                        .wrapContentHeight()

                ) {

                    Divider(

                        color = colorResource(id = com.zoho.survey.resources.R.color.edit_text_active),

                        thickness = 0.5.dp

                    )

                    Row(

                        Modifier

                            .fillMaxWidth()

                            .horizontalScroll(state)

                    ) {

                        Column(modifier = Modifier.fillMaxWidth()) {

                            // Uses the first summary-domain row's column count when there is one.
                            // Otherwise it uses the JSON columns length, and 0 when columns is
                            // null, which draws only the blank label strip.
                            ShowColorStrips(if(surQnRows1.isNotEmpty()) surQnRows1.get(0).columns.size else columns?.length()?:0)

                            // For matrix dropdown, the headings become the "options" of the column
                            // at position index. Cross tab passes a null title, so no title
                            // heading cell is added.
                            ShowMatrixHeadersOther(

                                questionType == QuestionType.MatrixDropDown.type,

                                questionType==QuestionType.CrossTab.type,

                                QuestionConstants.QN_MATRIX_ONLY_TEXT_QN.contains(questionType),

                                false,

                                questionType == QuestionType.Ranking.type,

                                QuestionConstants.RATING_TYPE_MAT_QUESTIONS.contains(questionType),

                                columns = if(questionType == QuestionType.MatrixDropDown.type) columns?.optJSONObject(index)?.optJSONArray("options") else columns,

                                title = if(questionType  == QuestionType.CrossTab.type) null else title,

                                surQnResponse=surQnResponse,

                                index=index,

                                surQnRows1 = surQnRows1

                            )

                            // Missing "rows" or "zeroResRows" become empty arrays, and the
                            // date-range flag is fixed false.
                            ShowMatrixRows(

                                false,

                                questionType,

                                responseSummary.optJSONArray("rows") ?: JSONArray(),

                                surQnRows,

                                surQnRows1,

                                surQnResponse,

                                index=index,

                                openFullScreenView = onClick,

                                fillingUrl = fillingUrl,

                                zeroResRows=zeroResRows?: JSONArray()

                            )

                        }

                    }

                }

            }

        }

    }
}

/**
 * Draws the heading row for GeneralMatrixHeadingOther. If surQnRows1 is non-empty, it shows only
 * the first row's column messages. Otherwise it labels each index of columns according to the
 * question kind and then appends the trailing headings.
 */
@Composable
fun ShowMatrixHeadersOther(
    isMatrixDropDown: Boolean = false,
    isCrossTab:Boolean=false,
    isOnlyTextQn: Boolean = false,
    isImageChoice: Boolean = false,
    isRanking: Boolean = false,
    isRatingType: Boolean = false,
    columns: JSONArray?,
    title: String?,
    surQnResponse: JSONObject,
    index: Int,
    surQnRows1: List<com.zoho.survey.summary.domain.model.summary.Row>
    ) {
    val context = LocalContext.current
    // Same width rule as ShowColorStrips and ShowChoiceTitle, so headings line up with the strips
    // above them.
    val labelWidth = if (CommonUIOperations.isTablet(context)) 200.dp else 90.dp
    val labelStartPadding = 20.dp
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 10.dp)) {
        // With isDateRange false, the first cell shows the image-choice label or the plain choice
        // label.
        ShowChoiceMsg(false, isImageChoice, labelWidth, labelStartPadding)

        // In this branch the title, average-rating, ranking and response-count headings are never
        // drawn. They all sit in the else branch below.
        if(surQnRows1.isNotEmpty()) {
            surQnRows1.get(0).columns.forEach {
                Column(
                    Modifier
                        .width(labelWidth)
                        .padding(
                            start = labelStartPadding,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .align(Alignment.CenterVertically)
                ) {
                    ShowChoiceTitle(it.msg)
                }
            }
        }
        else {
            // In most branches columns only supplies the count. The label text for index i is
            // looked up in surQnResponse, so that JSON must have at least as many entries, or
            // getJSONObject throws.
            columns?.let { columns ->
                for (i in 0 until columns.length()) {
                    Column(
                        Modifier
                            .width(labelWidth)
                            .padding(
                                start = labelStartPadding,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            )
                            .align(Alignment.CenterVertically)
                    ) {
                        ShowChoiceTitle(
                            if (isCrossTab) {
                                // Cross tab labels come from column_msgs_group[i].msg. optString
                                // returns an empty string when "msg" is missing.
                                surQnResponse.getJSONArray("column_msgs_group").getJSONObject(i).optString("msg")

                            } else {
                                if (isMatrixDropDown) {
                                    // Here index picks the column group and i picks the option
                                    // within it. For example, index 1, i 0 reads the first option
                                    // of the second group.
                                    surQnResponse
                                        .getJSONArray("column_msgs_group").getJSONObject(index)
                                        .getJSONArray("options").getJSONObject(i).optString("msg")
                                } else {
                                    // The checks run in this order: cross tab, dropdown,
                                    // text-only, rating, then plain. Text-only questions take
                                    // labels from the first rowMsgs entry. Rating column i is
                                    // labelled i+1, so five columns show 1 to 5.
                                    if (isOnlyTextQn) {//Text
                                        surQnResponse.getJSONArray("rowMsgs").getJSONObject(0).getJSONArray("columns")
                                            .getJSONObject(i).optString("msg")
                                    } else if (isRatingType) {
                                        (i + 1).toString()
                                    } else {
                                        // Plain matrices use each column object's own "msg".
                                        columns.getJSONObject(i).optString("msg")
                                    }
                                }
                            }
                        )
                    }

                }
            }
            // Adds one title cell after the column headings. A null title adds nothing.
            title?.let {
                // These trailing cells have no width modifier. Their width comes from
                // ShowChoiceTitle's fixed label width plus the 20dp start padding.
                Column(
                    Modifier.padding(
                        start = labelStartPadding,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                ) {
                    ShowChoiceTitle(it)
                }
            }
            // Rating questions get one extra "average rating" heading after the title.
            if (isRatingType) {
                Column(
                    Modifier.padding(
                        start = labelStartPadding,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                ) {
                    ShowChoiceTitle(stringResource(id = com.zoho.survey.resources.R.string.average_rating))
                }
            }
            // Ranking questions get two extra headings, score and then rank, in that order.
            if (isRanking) {
                Column(
                    Modifier.padding(
                        start = labelStartPadding,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                ) {
                    ShowChoiceTitle(stringResource(id = com.zoho.survey.resources.R.string.score))
                }
                Column(
                    Modifier.padding(
                        start = labelStartPadding,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                ) {
                    ShowChoiceTitle(stringResource(id = com.zoho.survey.resources.R.string.rank))
                }
            }
            // The response-count heading is drawn last whenever the JSON-column branch runs.
            Column(
                Modifier.padding(
                    start = labelStartPadding,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
            ) {
                ShowChoiceTitle(stringResource(id = com.zoho.survey.resources.R.string.response_count_table_heading))
            }
        }
    }
}
/**
 * Draws the heading row for GeneralMatrixHeading. In date-range mode there is one heading per
 * trend column and columns is ignored. Otherwise headings come from the typed columns. The title,
 * rating, ranking and response-count headings follow in every mode.
 */
@Composable
fun ShowMatrixHeaders(
    isDateRange: Boolean = false,
    isMatrixDropDown: Boolean = false,
    isOnlyTextQn: Boolean = false,
    isImageChoice: Boolean = false,
    isRanking: Boolean = false,
    isRatingType: Boolean = false,
    columns: List<com.zoho.survey.surveylist.domain.model.details.Column>?,
    title: String?,
    surQnResponse: JSONObject,
    index: Int,
    trendColumns: List<QuestionOption>
) {
    val context = LocalContext.current
    val labelWidth = if (CommonUIOperations.isTablet(context)) 200.dp else 90.dp
    val labelStartPadding = 20.dp
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 10.dp)) {
        ShowChoiceMsg(isDateRange, isImageChoice, labelWidth, labelStartPadding)
        // Date-range mode uses only trendColumns. An empty list leaves just the first label cell
        // and the trailing headings.
        if (isDateRange) {
            for (i in trendColumns.indices) {
                Column(
                    Modifier
                        .width(labelWidth)
                        .padding(
                            start = labelStartPadding,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .align(Alignment.CenterVertically)
                ) {
                    var msg = trendColumns[i].msg
                    // An empty trend label falls back to a position label. For the third column (i
                    // = 2) this gives "<prefix>-3" for image choice, "3" for rating, and "3"
                    // otherwise.
                    if (msg.isEmpty()) msg = if (isImageChoice) {
                        stringResource(id = R.string.default_image_prefix) + "-" + (i + 1)
                    } else {
                        if (isRatingType) {
                            (i + 1).toString()
                        } else {
                            (i + 1).toString()
                        }
                    }
                    // Shows the trend label, or the position fallback chosen above.
                    ShowChoiceTitle(msg)
                }
            }
        } else {

            // A null columns list draws no column headings, but the trailing headings below still
            // appear.
            columns?.let { columns ->
                if(isMatrixDropDown && columns.isNotEmpty()){
                    for (i in columns[index].options.indices) {
                        Column(
                            Modifier
                                .width(labelWidth)
                                .padding(
                                    start = labelStartPadding,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 0.dp
                                )
                                .align(Alignment.CenterVertically)
                        ) {
                            ShowChoiceTitle(columns[index].options[i].msg)
                        }
                    }
                }
                else {
                    // Handles every non-dropdown case, and also a dropdown with an empty list,
                    // where the loop runs zero times.
                    for (i in columns.indices) {
                        Column(
                            Modifier
                                .width(labelWidth)
                                .padding(
                                    start = labelStartPadding,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 0.dp
                                )
                                .align(Alignment.CenterVertically)
                        ) {
                            // Text-only and plain columns show their own msg. Rating columns are
                            // numbered by position, so the third column (i = 2) shows "3".
                            ShowChoiceTitle(
                                if (isMatrixDropDown) columns[0].options[i].msg else {
                                    if (isOnlyTextQn) {//Text
                                        columns[i].msg
                                    } else {
                                        if (isRatingType) {
                                            (i + 1).toString()
                                        } else {
                                            columns[i].msg
                                        }
                                    }
                                }
                            )
                        }

                    }
                }
            }
        }
        // Unlike ShowMatrixHeadersOther, these trailing headings are drawn even in date-range
        // mode.
        title?.let {
            Column(
                Modifier.padding(
                    start = labelStartPadding,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
            ) {
                ShowChoiceTitle(it)
            }
        }
        // One extra column heading for the average rating.
        if (isRatingType) {
            Column(
                Modifier.padding(
                    start = labelStartPadding,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
            ) {
                ShowChoiceTitle(stringResource(id = R.string.average_rating))
            }
        }
        // Score is placed before rank. Together they add two heading cells.
        if (isRanking) {
            Column(
                Modifier.padding(
                    start = labelStartPadding,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
            ) {
                ShowChoiceTitle(stringResource(id = R.string.score))
            }
            Column(
                Modifier.padding(
                    start = labelStartPadding,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
            ) {
                ShowChoiceTitle(stringResource(id = R.string.rank))
            }
        }
        // The response-count heading always closes the row.
        Column(
            Modifier.padding(
                start = labelStartPadding,
                top = 0.dp,
                end = 0.dp,
                bottom = 0.dp
            )
        ) {
            ShowChoiceTitle(stringResource(id = R.string.response_count_table_heading))
        }
    }
}

/**
 * Draws a blank strip for the label column, then one 5dp strip per column. Strip i takes its color
 * from chartsColorsReport through StringUtils.getCircularArrayColor at index i. A count of 0 or
 * less draws only the blank strip.
 */
@Composable
fun ShowColorStrips(columns: Int) {
    val context = LocalContext.current
    val labelWidth = if (CommonUIOperations.isTablet(context)) 200.dp else 90.dp
    val labelStartPadding = 20.dp
    Row(
        Modifier
            .fillMaxWidth()
    )
    {
        // blank strip aligned with the label column
        Box(
            modifier = Modifier
                .width(labelWidth)
                .padding(
                    start = labelStartPadding,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .height(5.dp)
                .background(Color.White)
        )

        for (i in 0 until columns) {
            // background comes after the padding, so only labelWidth minus 20dp is colored (70dp
            // on phones). This leaves a gap before each strip, the same as in the blank box.
            Box(
                modifier = Modifier
                    .width(labelWidth)
                    .height(5.dp)
                    .padding(
                        start = labelStartPadding,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .background(
                        StringUtils.getCircularArrayColor(R.array.chartsColorsReport, i)
                    )
            )
        }


    }
}

/**
 * Draws the first heading cell. Date range takes precedence over image choice, and anything else
 * shows the plain choice label. The text is bold 13sp at label width with the common start
 * padding.
 */
@Composable
fun ShowChoiceMsg(
    isDateRange: Boolean,
    isImageChoice: Boolean,
    labelWidth: Dp,
    labelStartPadding: Dp
) {
    Column() {
        Text(
            stringResource(
                id = if (isDateRange)
                    R.string.date_range
                else if (isImageChoice)
                    R.string.image_choice
                else
                    R.string.choice
            ),
            modifier = Modifier
                .width(labelWidth)
                .padding(
                    start = labelStartPadding,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Draws one heading label as centered bold 13sp text at a fixed label width. A longer message
 * wraps onto more lines instead of widening the cell, which keeps its column aligned with the
 * strips and rows.
 */
@Composable
fun ShowChoiceTitle(message: String) {
    // The width is worked out on each call from the current context, using the same tablet check
    // as the other cells.
    val context = LocalContext.current

    val labelWidth = if (CommonUIOperations.isTablet(context)) 200.dp else 90.dp

    Text(
        message,
        modifier = Modifier
            .width(labelWidth), fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )


}
