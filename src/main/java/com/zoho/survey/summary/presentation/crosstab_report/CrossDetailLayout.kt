/*
 * Renders one cross-tab question card: a header with the question number, the title with its HTML
 * stripped, and answered and skipped counts, then a chart, then a per-option table read from the
 * cross-tab JSON entry at crossIndex. Chart series are built from summaryQn.sumQn and
 * summaryQn.surQn in a branch chosen by question type, and the chart kind is chosen by the
 * remembered chartType state. Two remembered states drive the middle section. Each chart's
 * callback sets showChart to false, which swaps the chart for ChartPopup. Picking an item there
 * stores the new chart type, brings the chart back and reports the type through onClick. A small
 * Color.fromHex helper parses hex colour text.
 */
package com.zoho.survey.summary.presentation.crosstab_report

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.zoho.survey.common.view.chart.bar_chart.HorizontalBar
import com.zoho.survey.common.view.chart.bar_chart.VerticalBar
import com.zoho.survey.common.view.chart.line_chart.LineChart
import com.zoho.survey.common.view.chart.nps_chart.NPSChart
import com.zoho.survey.common.view.chart.pie_chart.PieChart
import com.zoho.survey.core.network.APIUtils
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.SpannableUtils
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R
import com.zoho.survey.summary.data.local.chart.Multidimension
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.summary.Column as SummaryColumn
import com.zoho.survey.summary.presentation.chart.grouped_chart.GroupedHorizontalBar
import com.zoho.survey.summary.presentation.chart.grouped_chart.GroupedVerticalBar
import com.zoho.survey.summary.presentation.chart.stacked_chart.StackHorizontalBarChart
import com.zoho.survey.summary.presentation.chart.stacked_chart.StackVerticalBarChart
import com.zoho.survey.summary.presentation.chart.util.ChartPopup
import com.zoho.survey.summary.presentation.table.GeneralMultipleChoiceHeading
import com.zoho.survey.summary.presentation.table.GeneralMultipleChoiceOptions
import org.json.JSONObject
import java.math.BigDecimal

/**
 * crossIndex selects one entry of summaryQn.crossResponseSummary. For charted question types,
 * sumQn and surQn must be non-null, or the !! reads throw. When crossResponseSummary is present
 * for a non-filling type, the entry at crossIndex must be non-null too.
 */
@Composable
fun CrossDetailLayout(
    defaultViewModel: CrossTabViewModel,
    questionNumber: Int,
    title: String,
    answeredCount: Int,
    skippedCount: Int,
    crossIndex: Int,
    onFillingTypeClicked: (response: String, date: String, time: String, offset: Int, infoType: String) -> Unit,
    onClick: (String) -> Unit,
    summaryQn: DefaultSummaryQuestion
) {
    // True shows the chart. False puts ChartPopup in its place and leaves an empty placeholder
    // row. The callback passed to each chart sets it to false.
    val showChart = remember { mutableStateOf(true) }
    // Starts from the graph type saved in the question's representation, and falls back to the bar
    // chart type when any link in that chain is null.
    val chartType = remember {
        mutableStateOf(summaryQn.sumQn?.representation?.graph?.type ?: ChartType.BarChart.type)
    }
    // Null whenever crossResponseSummary itself is null. The table section below only dereferences
    // it after checking that.
    val crossItem: JSONObject? = summaryQn.crossResponseSummary?.get(crossIndex)
    Column(modifier = Modifier.fillMaxWidth()
        .background(colorResource(id = R.color.white))
        .padding(10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Sizing this column to its intrinsic max width keeps the divider under the "Q n" label as
        // wide as the label, not the full card.
        Column(modifier = Modifier.width(IntrinsicSize.Max)
            , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "Q${questionNumber}"
                ,modifier = Modifier.padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 10.dp)
                , color = colorResource(id = R.color.default_text), fontSize = 22.sp
                , textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge
            )
            Divider(modifier = Modifier
                .wrapContentWidth(),
                color = colorResource(id = R.color.question_underline),
                thickness = 2.dp)
        }
        // fromHtml followed by toString keeps only the plain text of the title. trim removes the
        // trailing line breaks that legacy mode adds after block tags.
        Text(
            HtmlCompat.fromHtml(
                title, HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString().trim()
            , modifier = Modifier.padding(start = 10.dp, top = 30.dp, end = 10.dp, bottom = 0.dp)
            , color = colorResource(id = R.color.default_text), fontSize = 19.sp
            , textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge
        )
        Row(
            modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.answered_prefix) + answeredCount
                , modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                , color = colorResource(id = R.color.default_text), fontSize = 12.sp
                , style = MaterialTheme.typography.titleSmall
            )
            Text(text = stringResource(R.string.skipped_prefix) + skippedCount
                , modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                , color = colorResource(id = R.color.default_text), fontSize = 12.sp
                , style = MaterialTheme.typography.titleSmall
            )
        }

        // These accumulators are filled by the type branch below. titleList and resPercentage feed
        // single-series charts, while multidimensionArrayList and graphData feed the ranking
        // charts. For a type that matches no branch, all of them stay empty.
        val titleList = ArrayList<String>()
        val resPercentage = ArrayList<Double>()
        val countList = ArrayList<Int>()
        val graphData = ArrayList<java.util.ArrayList<Double>>()
        val multidimensionArrayList = ArrayList<Multidimension>()
        // Ranking reads a matrix of rows by rank columns. It needs at least one row, because
        // rows[0] fixes the column count. Every row is read with that same column count.
        if (QuestionType.Ranking.type == summaryQn.questionType) {
            summaryQn.surQn!!.rows.forEach {
                titleList.add(it.msg)
            }
            val rowCount = summaryQn.sumQn!!.rows.size
            val columnCount = summaryQn.sumQn!!.rows[0].columns.size
            // One series per rank position, holding that column of every row
            for (colId in 0 until columnCount) {
                // Example: with 3 rows and 3 ranks, this loop yields 3 Multidimension objects, and
                // each holds 3 columns, one from every row at that rank.
                val multidimension = Multidimension()
                val xAxisList = ArrayList<SummaryColumn>()
                xAxisList.clear()
                for (rowID in 0 until rowCount) {
                    xAxisList.add(summaryQn.sumQn!!.rows[rowID].columns[colId])
                }
                multidimension.xAxisValues = xAxisList
                multidimensionArrayList.add(multidimension)
            }
            // graphData is the row-major view of the same matrix. Example: rows A and B, with
            // percentages [40.0, 60.0] and [60.0, 40.0], give [[40.0, 60.0], [60.0, 40.0]].
            summaryQn.sumQn!!.rows.forEach { row ->
                val singleGraphData = ArrayList<Double>()
                singleGraphData.clear()
                row.columns.forEach {
                    singleGraphData.add(it.resPercentage)
                }
                graphData.add(singleGraphData)
            }
            // The other entry goes after the row titles, so titleList can hold one more item than
            // graphData has rows.
            if (summaryQn.surQn!!.otherOption) {
                resPercentage.add(summaryQn.sumQn!!.otherOption.resPercentage)
                titleList.add(summaryQn.surQn!!.otherMsg)
            }
        } else if(QuestionType.StarRating.type == summaryQn.questionType) {
            summaryQn.sumQn!!.options.forEach {
                titleList.add(it.value.toString())
                resPercentage.add(it.resPercentage)
            }
            if (summaryQn.surQn!!.otherOption) {
                resPercentage.add(summaryQn.sumQn!!.otherOption.resPercentage)
                titleList.add(summaryQn.surQn!!.otherMsg)
            }

        } else if(QuestionType.Slider.type == summaryQn.questionType) {
            summaryQn.sumQn!!.options.forEach {
                titleList.add(it.msg)
                resPercentage.add(it.resPercentage)
            }
            if (summaryQn.surQn!!.otherOption) {
                resPercentage.add(summaryQn.sumQn!!.otherOption.resPercentage)
                titleList.add(summaryQn.surQn!!.otherMsg)
            }
        } else if (QuestionConstants.MULTIPLE_CHOICE_QUESTIONS.contains(summaryQn.questionType)) {
            summaryQn.sumQn!!.options.forEach {
                resPercentage.add(it.resPercentage)
            }
            summaryQn.surQn!!.options.forEach {
                titleList.add(it.msg)
            }
            if(summaryQn.surQn!!.otherOption) {
                resPercentage.add(summaryQn.sumQn!!.otherOption.resPercentage)
                titleList.add(summaryQn.surQn!!.otherMsg)
            }
        }

        // Both values come from the same LocalContext. The cast requires this composable to be
        // hosted in an Activity, or it throws ClassCastException.
        val ctx = LocalContext.current
        val context = LocalContext.current as Activity
        // The popup replaces the chart only while showChart is false. Dismissing it restores the
        // chart with the type unchanged.
        if (!showChart.value) {
            ChartPopup(
                isDefaultChartPopup = false,
                chartType = chartType.value,
                onPopupItemClicked = {
                    chartType.value = it
                    showChart.value = true
                    onClick(chartType.value)
                },
                onDismiss = {showChart.value = true},
                questionType = summaryQn.questionType)
        }

        if (showChart.value) {
            // For ranking, the chart types map as follows: pie to grouped horizontal, bar to
            // grouped vertical, column to stacked vertical, and line to stacked horizontal. Any
            // other value falls back to grouped horizontal.
            if(QuestionType.Ranking.type == summaryQn.questionType) {
                when(chartType.value) {
                    ChartType.PieChart.type -> {
                        GroupedHorizontalBar(true, titleList, multidimensionArrayList
                            , {showChart.value = false}, graphData = graphData)
                    }
                    ChartType.BarChart.type -> {
                        GroupedVerticalBar(true, titleList, multidimensionArrayList, {showChart.value = false}, graphData)
                    }
                    ChartType.ColumnChart.type -> {
                        StackVerticalBarChart(true, titleList, multidimensionArrayList, {showChart.value = false}, graphData)
                    }
                    ChartType.LineChart.type -> {
                        StackHorizontalBarChart(true, titleList, multidimensionArrayList, {showChart.value = false}, graphData = graphData)
                    }
                    else -> {
                        GroupedHorizontalBar(true, titleList, multidimensionArrayList
                            , {showChart.value = false}, graphData = graphData)
                    }
                }
            } else if(QuestionConstants.FILLING_TYPE_QUESTIONS.contains(summaryQn.questionType)){
                // Filling-type questions show no chart
            } else if(QuestionType.Nps.type == summaryQn.questionType){
                // The score is truncated to an Int, and 0 is used when it is missing. The empty
                // callback means the NPS chart never opens the popup.
                NPSChart(true, summaryQn.sumQn?.score?.toInt() ?: 0, {})
            } else if(!QuestionConstants.DEMO_TYPE_QUESTIONS.contains(summaryQn.questionType)){
                // Only the four listed chart types draw here. Any other stored type draws nothing
                // for these questions.
                when(chartType.value) {
                    ChartType.PieChart.type -> {
                        PieChart(true, titleList, resPercentage, {showChart.value = false})
                    }
                    ChartType.BarChart.type -> {
                        VerticalBar(true, titleList, resPercentage, {showChart.value = false})
                    }
                    ChartType.ColumnChart.type -> {
                        HorizontalBar(true, titleList, resPercentage) { showChart.value = false }
                    }
                    ChartType.LineChart.type -> {
                        LineChart(true, titleList, resPercentage, {showChart.value = false})
                    }
                }
            }
        } else {
            // While the popup is open, this empty fixed-height row holds the chart's place in the
            // column.
            Row(
                modifier = Modifier
                    .height(409.dp)
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

            }
        }
        // The option table needs cross-tab data and is never shown for filling-type questions.
        // Demo-type questions use the fields table in the else branch.
        if(summaryQn.crossResponseSummary != null && !QuestionConstants.FILLING_TYPE_QUESTIONS.contains(summaryQn.questionType)) {
            if(!QuestionConstants.DEMO_TYPE_QUESTIONS.contains(summaryQn.questionType)) {
                // The comparisons ignore case. Star rating gets "number of stars", Likert rating
                // gets "rating", and every other type gets "choices".
                val prefixHeadingRes =
                    if (summaryQn.questionType.equals(QuestionType.StarRating.type, true)) R.string.number_of_stars
                    else if (summaryQn.questionType.equals(QuestionType.LikertRating.type, true)) R.string.rating
                    else R.string.choices
                // NPS questions list their rows without a heading.
                if (QuestionType.Nps.type != summaryQn.questionType) {
                    GeneralMultipleChoiceHeading(
                        isFillingType = false,
                        prefixHeading = stringResource(prefixHeadingRes),
                        suffixHeading = stringResource(R.string.responses_count),
                        isAverageRatingType = summaryQn.questionType == QuestionType.AverageRating.type
                    )
                }
                // The entry must hold both the "options" and "optionMsgs" arrays, or getJSONArray
                // throws JSONException.
                val multipleChoiceObject = crossItem!!
                val options = multipleChoiceObject.getJSONArray("options")
                val optionMsgArray = multipleChoiceObject.getJSONArray("optionMsgs")
                // An option index with no matching message is skipped, so the row count is the
                // smaller of the two lengths. Example: 5 options and 4 messages draw 4 rows.
                for (i in 0..<options.length()) {
                    if (optionMsgArray.length() > i) {
                        val responseArray = optionMsgArray.getJSONObject(i)
                        // The palette is indexed by option position and wraps around when a
                        // question has more options than entries in chartsColorsReport.
                        val palette = ctx.resources.getIntArray(R.array.chartsColorsReport)
                        // Example: with an 8-colour palette, the ninth option (i = 8) reuses
                        // colour 0.
                        val color = Color(palette[i % palette.size])
                        // Image choices show the option image next to its title, percentage and
                        // count.
                        if (summaryQn.questionType == QuestionType.ImageSingleChoice.type || summaryQn.questionType == QuestionType.ImageMultipleChoice.type) {
                            // "imageUrl" is required, because getString throws when the key is
                            // missing.
                            val url = APIUtils.getImageURL(responseArray.getString("imageUrl"))
                            // Control characters count as blank here, like Java's String.trim()
                            var title: String? =
                                if (responseArray.has("msg") && responseArray.getString("msg").trim { it <= ' ' }.isNotEmpty()) responseArray.getString("msg")
                                else context.resources.getString(R.string.default_image_prefix) + (i + 1)
                            // put writes the raw title into the JSON object held by summaryQn, so
                            // the change persists in that shared data across recompositions.
                            responseArray.put("name", title)
                            // The displayed title is worked out again, this time with special
                            // characters decoded. optString returns "" for a missing key instead
                            // of throwing.
                            title =
                                if (responseArray.optString("msg", "").trim { it <= ' ' }.isNotEmpty()) StringUtils.decodeSpecialChars(
                                    responseArray.getString("msg")
                                )
                                else context.resources.getString(R.string.default_image_prefix) + (i + 1)
                            // A missing resPercentage counts as 0.0. The formatter returns a
                            // nullable value, and the !! below makes a null result throw
                            // NullPointerException.
                            val percentage = CommonUIOperations.getFormattedPercentage(
                                BigDecimal.valueOf(
                                    options.getJSONObject(i).optDouble("resPercentage", 0.0)
                                ).toFloat()
                            )
                            // "resCount" is required. Android's org.json getString coerces a
                            // numeric count to text.
                            val count = StringUtils.decodeSpecialChars(
                                options.getJSONObject(i).getString("resCount")
                            )
                            GeneralMultipleChoiceOptions(
                                isTextType = false
                                , color = color, imageURL = url, isImageOption = true
                                , isSpannableText = true
                                , title = title, percentage = percentage!!, count = count
                            )
                        } else if (summaryQn.questionType == QuestionType.StarRating.type) {
                            // For star rating, the message must parse as an Int star count, or
                            // toInt throws NumberFormatException.
                            val title = responseArray.getString("msg").toInt()
                            val percentage = CommonUIOperations.getFormattedPercentage(
                                BigDecimal.valueOf(
                                    options.getJSONObject(i).optDouble("resPercentage", 0.0)
                                ).toFloat()
                            )
                            val count = StringUtils.decodeSpecialChars(
                                options.getJSONObject(i).getString("resCount")
                            )
                            GeneralMultipleChoiceOptions(
                                isTextType = false, color = color, isStarRatingType = true, starCount = title
                                , isSpannableText = false, percentage = percentage!!, count = count
                            )
                        } else {
                            // A missing message gives an empty title rather than an exception.
                            val title = StringUtils.decodeSpecialChars(
                                responseArray.optString("msg", "")
                            )
                            // ChoiceWeightage options get their weightage appended in bold inside
                            // parentheses. Example: msg "Yes" with weightage 5 gives "Yes (5)".
                            // Other types append an empty string.
                            val spannedTitle = TextUtils.concat(
                                SpannableStringBuilder(title),
                                SpannableUtils.getBoldText(
                                    if (summaryQn.questionType.equals(QuestionType.ChoiceWeightage.type, true)) " (" + responseArray.optString(
                                        "weightage"
                                    ) + ")" else ""
                                )
                            ) as Spanned
                            val percentage = CommonUIOperations.getFormattedPercentage(
                                BigDecimal.valueOf(
                                    options.getJSONObject(i).optDouble("resPercentage", 0.0)
                                ).toFloat()
                            )
                            val count = StringUtils.decodeSpecialChars(
                                options.getJSONObject(i).getString("resCount")
                            )
                            GeneralMultipleChoiceOptions(
                                isTextType = false, color = color
                                , isSpannableText = true
                                , title = spannedTitle.toString()
                                , percentage = percentage!!, count = count
                            )
                        }
                    }
                }
            } else {
                // Demo-type questions list fields, with labels taken from the parallel "msgArray"
                // at the same index.
                GeneralMultipleChoiceHeading(
                    isFillingType = true,
                    prefixHeading = stringResource(R.string.field_label),
                    suffixHeading = stringResource(R.string.response_count_table_heading),
                    isAverageRatingType = summaryQn.questionType == QuestionType.AverageRating.type
                )
                val multipleChoiceObject = crossItem!!
                val options = multipleChoiceObject.getJSONArray("fields")
                // msgArray must have at least as many entries as fields, or getString(i) throws
                // JSONException.
                for (i in 0..<options.length()) {
                    val responseArray = options.getJSONObject(i)
                    val title = HtmlCompat.fromHtml(
                        StringUtils.decodeSpecialChars(multipleChoiceObject.getJSONArray("msgArray").getString(i)), HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString().trim()
                    val percentage = CommonUIOperations.getFormattedPercentage(
                        BigDecimal.valueOf(responseArray.optDouble("resPercentage", 0.0)).toFloat()
                    )
                    // A count that is not numeric leaves countInt at 0, so it is treated the same
                    // as no responses.
                    var count = StringUtils.decodeSpecialChars(responseArray.getString("resCount"))
                    var countInt = 0
                    try {
                        countInt = count.toInt()
                    } catch (_: NumberFormatException) {
                    }
                    // Example: "1" gives 1 plus the singular response label, "3" gives the plural
                    // label, and "0" or non-numeric text gives the no-response text. Only counts
                    // above zero use the show_responses colour.
                    val haveResponse = countInt > 0
                    val responseColor =
                        if (haveResponse) R.color.show_responses else R.color.default_text
                    if (haveResponse) count =
                        countInt.toString() + context.resources.getString(if (countInt == 1) R.string.filter_response else R.string.filter_responses)
                    else count = stringResource(R.string.no_response)
                    // title2 carries the colour resource id chosen above, not a second title.
                    GeneralMultipleChoiceOptions(
                        isTextType = true, isSpannableText = true, title = title, percentage = percentage!!, count = count
                        , title2 = responseColor
                    )
                }
            }
        }
        // Filling-type questions get no chart and no table above, and end with this show-responses
        // button row.
        if(summaryQn.questionType in QuestionConstants.FILLING_TYPE_QUESTIONS){
            TextButton(onClick = { }, modifier = Modifier.padding(10.dp)) {
                Row(modifier = Modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    // This leading icon is fully transparent but still takes space, so the label
                    // sits between two icon-sized slots.
                    Image(Icons.Filled.Info, contentDescription = "filterIcon", modifier = Modifier
                        .clickable { }
                        .padding(start = 10.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                        .wrapContentWidth(),
                        alpha = 0F
                    )
                    Text(
                        text = stringResource(R.string.show_responses)
                        , modifier = Modifier.padding(0.dp)
                        , style = MaterialTheme.typography.labelMedium
                        , fontWeight = FontWeight.Bold
                        , maxLines = Int.MAX_VALUE
                        , overflow = TextOverflow.Ellipsis
                        , color = colorResource(id = R.color.show_responses), fontSize = 16.sp
                    )
                    // Rotating the right arrow by 180 degrees makes it point left.
                    Image(Icons.Filled.KeyboardArrowRight, contentDescription = "filterIcon", modifier = Modifier
                        .clickable { }
                        .padding(start = 10.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .rotate(180F))
                }
            }
        }

        // This info icon is drawn at the bottom of the card for every question type.
        Image(painterResource(R.drawable.ic_info), contentDescription = "filter", modifier = Modifier
            .clickable { }
            .padding(start = 10.dp, top = 0.dp, end = 15.dp, bottom = 0.dp))


    }

}

/**
 * A '#' is prefixed, so callers pass bare hex digits, for example "FF0000" for red. parseColor
 * throws IllegalArgumentException for text it cannot parse.
 */
fun Color.fromHex(colorString: String): Color {
    return Color(android.graphics.Color.parseColor("#$colorString"))
}

@Composable
fun CustomDetailLayoutPreview(){

}
