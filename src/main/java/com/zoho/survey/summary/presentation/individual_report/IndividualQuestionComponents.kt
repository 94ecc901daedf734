/*
 * Renders one respondent's answer to a survey question in Compose, starting from a
 * question-response JSONObject. QuestionRenderer reads its "type" and dispatches to a per-type
 * view. Each view pulls arrays such as "answer", "values", "options" or "rows" out of the JSON,
 * decodes special characters and hands label/value pairs to shared building blocks such as
 * AnswerSection, AnswerValueText, ResponseTable and ResponseItem. Matrix-shaped answers go through
 * MatrixResponseTable, which builds one ordered header list and fills each row's cells by header.
 * Most reads use the strict JSONObject/JSONArray getters, so a missing key throws JSONException
 * during composition. FillingFileView writes a resolved file name back into the JSONObject it
 * receives.
 */
package com.zoho.survey.summary.presentation.individual_report

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.ApiUtils
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.resources.R
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapClick
import com.zoho.survey.summary.presentation.filling_response.heatmap.ClickMarkers
import com.zoho.survey.summary.presentation.heatmap.HeatMapImageBox
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import org.json.JSONArray
import org.json.JSONObject

/**
 * Question text with a score pill on the same line.
 * The pill is hidden when there is no score or the score is "0/0".
 */
@Composable
fun QuestionHeader(questionText: String, score: String) {
    // On API 24 and above the FROM_HTML_MODE_LEGACY flag is passed, and older releases use the
    // one-argument overload. Either way the result is a Spanned whose styling is dropped by
    // toString() below, so only plain text reaches the Text.
    val questionWithFormat =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(questionText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(questionText)
        }

    // Only an empty string or exactly "0/0" counts as no score; any other value, for example
    // "0/5", still shows the pill.
    val isSkipped = score.isEmpty() || score == "0/0"

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text the width left after the pill, so the pill keeps its natural
        // size at the row's end. trim() removes whitespace left at the ends after HTML conversion,
        // such as the newlines fromHtml adds for block tags.
        Text(
            text = questionWithFormat.toString().trim(),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        if (!isSkipped) {
            ScorePill(
                score = score,
                color = MaterialTheme.colorScheme.tertiaryContainer,
                contentColor = MaterialTheme.colorScheme.onTertiaryContainer,
            )
        }
    }
}

/** Pill showing a question score. */
@Composable
fun ScorePill(
    score: String,
    color: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    // The caller picks both colors. CircleShape on a Surface wider than it is tall draws a pill
    // with fully rounded ends.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = color,
        contentColor = contentColor,
    ) {
        Text(
            text = score,
            modifier =
                Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 4.dp,
                ),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Neutral marker for questions skipped by respondents,
 * drawn with surface-tinted colors.
 */
@Composable
fun SkippedQuestionView() {
    Surface(
        shape = CircleShape,
        color = lerp(
            MaterialTheme.colorScheme.surfaceContainerHighest,
            MaterialTheme.colorScheme.surface,
            0.6f
        ),
    ) {
        Text(
            text = "\u2014",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Main renderer for question answers.
 */
@Composable
fun QuestionRenderer(
    questionResponse: JSONObject,
    detail: SurveyDetail? = null,
    onImageClick: (String, String) -> Unit = { _, _ -> },
    onFileClick: (String, String) -> Unit = { _, _ -> }
) {
    // getString throws if "type" is absent. The branches are tested top to bottom and the first
    // match wins, so a type found in more than one set only reaches the earlier view. A type that
    // matches no branch renders nothing.
    val type = questionResponse.getString("type")
    when {
        QuestionConstants.DEMO_TYPE_QUESTIONS.contains(type) -> DemoQuestionView(questionResponse, type)
        QuestionConstants.QN_TEXT_MUL_CHOICE.contains(type) -> TextMultipleChoiceView(questionResponse)
        // HeatMap answers share the matrix text view, which draws the click image above the same
        // rows table.
        QuestionConstants.QN_MATRIX_TEXT_QN.contains(type) || type == QuestionType.HeatMap.type ->
            MatrixTextQuestionView(questionResponse)
        QuestionConstants.QN_IMG_MUL_CHOICE.contains(type) -> ImageMultipleChoiceView(questionResponse, onImageClick)
        QuestionConstants.QN_FILE_TYPE.contains(type) -> FileQuestionView(questionResponse, onImageClick, onFileClick)
        QuestionConstants.QN_TEXT_TYPE.contains(type) || QuestionType.TextArea.type.contains(type) -> TextInputQuestionView(questionResponse)
        QuestionType.StarRating.type.contains(type) -> StarRatingQuestionView(questionResponse)
        QuestionType.Ranking.type.contains(type) -> RankingQuestionView(questionResponse)
        QuestionType.ImageStarRating.type.contains(type) -> ImageStarRatingView(questionResponse)
        QuestionType.MatrixStarRating.type.contains(type) -> MatrixStarRatingView(questionResponse)
        QuestionType.BooleanChoice.type.contains(type) -> BooleanChoiceView(questionResponse)
        QuestionConstants.QN_MUL_OTHERS.contains(type) -> OtherQuestionTypesView(questionResponse)
        QuestionConstants.QN_MATRIX_OTHERS.contains(type) -> MatrixOtherQuestionTypesView(questionResponse, detail)
        // MaxDiff is matched by plain equality, not through a constant set.
        type == QuestionType.MaxDiff.type -> MaxDiffQuestionView(questionResponse)
    }
}

/**
 * Tabular summary of MaxDiff picks.
 * Shows one table with the displayed, best, and worst count for each item,
 * followed by per-subset best/worst flags.
 */
@Composable
fun MaxDiffQuestionView(response: JSONObject) {
    // optJSONArray with an empty fallback means a missing "rows" or "subsetList" yields tables
    // with no rows instead of an exception.
    val rows = response.optJSONArray("rows") ?: JSONArray()
    val subsets = response.optJSONArray("subsetList") ?: JSONArray()
    // The best and worst column titles come from the response when they are non-blank; otherwise
    // they come from string resources.
    val bestLabel = response.optString("bestLabel").ifBlank { stringResource(R.string.max_diff_most_important) }
    val worstLabel = response.optString("worstLabel").ifBlank { stringResource(R.string.max_diff_least_important) }
    val itemLabel = stringResource(R.string.max_diff_items)

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AnswerLabel(stringResource(R.string.max_diff_comprehensive_data))
        val headers = listOf(
            stringResource(R.string.max_diff_displayed_count),
            stringResource(R.string.max_diff_most_important_count),
            stringResource(R.string.max_diff_least_important_count),
        )
        // Each item becomes one row whose three cells follow the header order: displayed, best,
        // worst. optInt turns a missing count into 0.
        val summaryRows = buildList {
            for (index in 0 until rows.length()) {
                val row = rows.getJSONObject(index)
                add(
                    ResponseTableRow(
                        label = StringUtils.decodeSpecialChars(row.optString("msg")),
                        cells = listOf(
                            row.optInt("rowCount").toString(),
                            row.optInt("rowBestCount").toString(),
                            row.optInt("rowWorstCount").toString(),
                        )
                    )
                )
            }
        }
        // The counts table is built with showCheckmarks = false, unlike the per-subset tables
        // below.
        ResponseTable(labelHeader = itemLabel, headers = headers, rows = summaryRows, showCheckmarks = false)

        // "subsetList" is an array of arrays, and each inner array is one subset. The title
        // receives a 1-based position and the total, so the second of three subsets passes 2 and
        // 3.
        for (subsetIndex in 0 until subsets.length()) {
            val subsetItems = subsets.getJSONArray(subsetIndex)
            AnswerLabel(stringResource(R.string.max_diff_subset_title, subsetIndex + 1, subsets.length()))
            // An item gets "1" in the best or worst column when its flag is true and an empty cell
            // otherwise. Both cells can be filled if both flags are set.
            val selectionRows = buildList {
                for (itemIndex in 0 until subsetItems.length()) {
                    val item = subsetItems.getJSONObject(itemIndex)
                    add(
                        ResponseTableRow(
                            label = StringUtils.decodeSpecialChars(item.optString("msg")),
                            cells = listOf(
                                if (item.optBoolean("isBest")) "1" else "",
                                if (item.optBoolean("isWorst")) "1" else "",
                            )
                        )
                    )
                }
            }
            ResponseTable(
                labelHeader = itemLabel,
                headers = listOf(bestLabel, worstLabel),
                rows = selectionRows,
                showCheckmarks = true,
            )
        }
    }
}

@Composable
fun DemoQuestionView(response: JSONObject, questionType: String) {
    // Both arrays are required. The continuous-sum flag is derived from the question type and
    // changes which layout setDemoFields uses.
    val answerArray = response.getJSONArray("answer")
    val msgArray = response.getJSONArray("msgArray")
    setDemoFields(msgArray, answerArray, questionType == QuestionType.ContinuousSum.type)
    Spacer(modifier = Modifier.height(12.dp))
}

@Composable
fun TextMultipleChoiceView(response: JSONObject) {
    setMCTextOptions(response.getJSONArray("options"))
}

@Composable
fun MatrixTextQuestionView(response: JSONObject) {
    // Only HeatMap answers draw the image. The rows table below is drawn for every type routed
    // here.
    if (response.optString("type") == QuestionType.HeatMap.type) {
        HeatMapResponseImage(response)
    }
    setMXTextRows(response)
    Spacer(modifier = Modifier.height(12.dp))
}

@Composable
private fun HeatMapResponseImage(response: JSONObject) {
    // Both a non-empty image URL and a "rows" array are required; otherwise the function returns
    // before drawing anything.
    val imageUrl = response.optString("image")
    val rows = response.optJSONArray("rows") ?: return
    if (imageUrl.isEmpty()) return

    val clicks = mutableListOf<HeatMapClick>()
    // In each row, the first column's "value" is x and the second's is y, both parsed as floats. A
    // row with a missing or unparsable coordinate is skipped, but the marker number stays index +
    // 1. For example, if only rows 0 and 2 are valid, the markers are numbered 1 and 3.
    for (index in 0 until rows.length()) {
        val columns = rows.getJSONObject(index).optJSONArray("columns")
        val x = columns?.optJSONObject(0)?.optString("value")?.toFloatOrNull()
        val y = columns?.optJSONObject(1)?.optString("value")?.toFloatOrNull()

        if (x != null && y != null) {
            clicks.add(HeatMapClick(index + 1, x, y))
        }
    }
    // With no usable coordinates, neither the image nor its trailing spacer is drawn.
    if (clicks.isEmpty()) return

    HeatMapImageBox(
        imageUrl = imageUrl,
        overlay = {
            ClickMarkers(clicks = clicks)
        }
    )
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun ImageMultipleChoiceView(response: JSONObject, onImageClick: (String, String) -> Unit) {
    setMCImageOption(response.getJSONArray("options"), onImageClick)
}

@Composable
fun FileQuestionView(
    response: JSONObject,
    onImageClick: (String, String) -> Unit = { _, _ -> },
    onFileClick: (String, String) -> Unit = { _, _ -> }
) {
    FillingFileView(response, onImageClick, onFileClick)
}

@Composable
fun TextInputQuestionView(response: JSONObject) {
    // Only the first element of "answer" is shown. An empty array makes getString(0) throw.
    val answer = response.getJSONArray("answer").getString(0)
    ResponseItem(showHeader = false, header = "", answer = answer)
}

@Composable
fun StarRatingQuestionView(response: JSONObject) {
    response.optInt("noOfStars", 0)
    // The rating is read from the first element of "values" as an integer and drawn as stars.
    val value = response.getJSONArray("values").getJSONObject(0).getInt("msg")
    IndRespItemStarAns(value)
    Spacer(modifier = Modifier.height(12.dp))
}

@Composable
fun RankingQuestionView(response: JSONObject) {
    if (response.has("rows")) {
        val rankingRows = response.getJSONArray("rows")
        // The labels run from 1 to the number of rows, so 4 ranked items give "1" to "4". Passing
        // true makes MatrixResponseTable key each column by its own "msg" text, so each cell is
        // filled under the header equal to that text.
        val rankLabels = (1..rankingRows.length()).map { it.toString() }
        AnswerSection {
            MatrixResponseTable(response = response, columnLabels = rankLabels, omitEmptyColumns = true)
        }
    }
}

@Composable
fun ImageStarRatingView(response: JSONObject) {
    // "rows" and "otherComment" are each optional and are drawn independently.
    if (response.has("rows")) {
        IndRespItemMatrixAns(response.getJSONArray("rows"))
    }
    if (response.has("otherComment")) {
        OtherCommentView(response)
    }
}

@Composable
fun MatrixStarRatingView(response: JSONObject) {
    if (response.has("rows")) {
        IndRespItemMatrixStarAns(response.getJSONArray("rows"))
    }
    if (response.has("otherComment")) {
        OtherCommentView(response)
    }
}

@Composable
fun BooleanChoiceView(response: JSONObject) {
    // optString with an empty default shows a blank item when "answer" is absent.
    val answer = response.optString("answer", "")
    ResponseItem(showHeader = false, header = "", answer = answer)
    Spacer(modifier = Modifier.height(12.dp))
}

@Composable
fun OtherQuestionTypesView(response: JSONObject) {
    val type = response.getString("type")
    val context = LocalContext.current
    // Types other than these four draw nothing, but the spacer below is still added.
    when (type) {
        QuestionType.LikertRating.type -> LikertRatingView(response, context)
        QuestionType.Nps.type -> NpsQuestionView(response, context)
        QuestionType.ChoiceWeightage.type -> ChoiceWeightageView(response)
        QuestionType.Slider.type -> SliderQuestionView(response, context)
    }
    Spacer(modifier = Modifier.height(12.dp))
}

@Composable
fun LikertRatingView(response: JSONObject, context: Context) {
    val value = response.getJSONArray("values").getJSONObject(0).getString("msg")
    AnswerSection {
        AnswerValueText(value)
    }
}

@Composable
fun NpsQuestionView(response: JSONObject, context: Context) {
    // Each scale label defaults to "0" when absent.
    val scaleFrom = response.optString("startLabel", "0")
    val scaleTo = response.optString("endLabel", "0")
    getRatingAnsComment(context, scaleFrom, scaleTo)
    val ratingNumber = response.getJSONArray("values").getJSONObject(0).getInt("msg")

    // The thresholds are: below 7 is detractor, 7–8 is passive, and 9 and above is promoter. For
    // example, 7 fails the first test (7 < 7 is false) and passes the second, giving passives.
    // Negative values land in detractors.
    val category = when {
        ratingNumber < 7 -> context.resources.getString(com.zoho.survey.summary.R.string.nps_detractors)
        ratingNumber < 9 -> context.resources.getString(com.zoho.survey.summary.R.string.nps_passives)
        else -> context.resources.getString(com.zoho.survey.summary.R.string.nps_promoters)
    }

    // Format: "9 (Promoters)"
    val displayCategory = "$ratingNumber ($category)"

    AnswerSection {
        AnswerValueText(displayCategory)
    }
}

@Composable
fun ChoiceWeightageView(response: JSONObject) {
    // The guard means a missing or empty "values" array renders nothing, whereas the Likert and
    // Slider views read it unguarded.
    if (response.has("values") && response.getJSONArray("values").length() > 0) {
        val values = response.getJSONArray("values").getJSONObject(0).getString("msg")
        val valueText = StringUtils.decodeSpecialChars(values)
        AnswerSection {
            AnswerValueText(valueText)
        }
    }
}

@Composable
fun SliderQuestionView(response: JSONObject, context: Context) {
    val values = response.getJSONArray("values").getJSONObject(0).getString("msg")
    val valueText = StringUtils.decodeSpecialChars(values)
    AnswerSection {
        AnswerValueText(valueText)
    }
}

@Composable
fun MatrixOtherQuestionTypesView(questionResponse: JSONObject, detail: SurveyDetail?) {
    // For MatrixLikertRating, column labels come from the scale range of the first row's first
    // column. For example, scaleFrom "1" and scaleTo "5" give "1" to "5". A non-numeric or
    // reversed range gives an empty list, so headers then come only from "columnMsgs" or the row
    // values.
    val questionType = questionResponse.getString("type")
    AnswerSection {
        if (questionResponse.has("rows")) {
            val columnLabels =
                if (questionType == QuestionType.MatrixLikertRating.type) {
                    val column =
                        questionResponse.getJSONArray("rows")
                            .optJSONObject(0)
                            ?.optJSONArray("columns")
                            ?.optJSONObject(0)
                    val from = column?.optString("scaleFrom")?.toIntOrNull()
                    val to = column?.optString("scaleTo")?.toIntOrNull()
                    if (from != null && to != null && from <= to) {
                        (from..to).map { it.toString() }
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            // Passing null lets MatrixResponseTable choose the mode from whether row columns carry
            // a "header" key.
            MatrixResponseTable(response = questionResponse, columnLabels = columnLabels, omitEmptyColumns = null)
        }
        if (questionResponse.has("otherComment")) {
            MatrixOtherCommentView(questionResponse)
        }
    }
}

@Composable
fun MatrixLikertRatingView(column: JSONObject, context: Context, detail: SurveyDetail?) {
    // The raw "msg" is shown here, while MatrixWeightageView below decodes special characters
    // first.
    val value = column.getString("msg")
    AnswerValueText(value)
}

@Composable
fun MatrixWeightageView(column: JSONObject) {
    val value = column.getString("msg")
    AnswerValueText(StringUtils.decodeSpecialChars(value))
}

@Composable
fun OtherCommentView(response: JSONObject) {
    // Both keys are required. Only the label is decoded and the comment text is used as is. The
    // result reads "label : comment". The SpannableString carries no spans, so toString() returns
    // the same concatenated text.
    val otherCommentMsg = response.getString("otherCommentMsg")
    val otherComment = response.getString("otherComment")
    val msgText = StringUtils.decodeSpecialChars(otherCommentMsg)
    val builder = SpannableString("$msgText : $otherComment")
    AnswerValueText(builder.toString())
}

@Composable
fun MatrixOtherCommentView(response: JSONObject) {
    // Builds exactly the same "label : comment" text as OtherCommentView.
    val otherCommentMsg = response.getString("otherCommentMsg")
    val otherComment = response.getString("otherComment")
    val msgText = StringUtils.decodeSpecialChars(otherCommentMsg)
    val builder = SpannableString("$msgText : $otherComment")
    AnswerValueText(builder.toString())
}

@Composable
fun QuestionDivider() {
    HorizontalDivider(
        thickness = 1.dp,
        color = MaterialTheme.colorScheme.outlineVariant
    )
}

@Composable
fun setDemoFields(msgArray: JSONArray, answerArray: JSONArray, isContinuousSum: Boolean) {
    // Continuous-sum answers are handled entirely by ContinuousSumTable, so the rest of this
    // function runs only with the flag false.
    if (isContinuousSum) {
        ContinuousSumTable(msgArray, answerArray)
        return
    }

    AnswerSection {
        val rows = mutableListOf<Pair<String, String>>()
        var sum = 0
        // j walks answerArray while index walks msgArray. This pairs answers with fields only when
        // answers appear in field order. When the current answer's id matches the field's id, its
        // value is used and j advances; otherwise the field gets an empty value and the same
        // answer is tried against the next field. For example, fields A, B, C with answers A, C
        // give A=answer, B="", C=answer.
        var j = 0
        for (index in 0 until msgArray.length()) {
            val msgArrayObj = msgArray.getJSONObject(index)
            val msg = msgArrayObj.getString("msg")

            if (j < answerArray.length()) {
                val answerArrayObj = answerArray.getJSONObject(j)
                val msgId = msgArrayObj.getString("id")
                val answerId = answerArrayObj.getString("id")
                if (msgId == answerId) {
                    val answer = answerArrayObj.optString("answer", if (isContinuousSum) "0" else "")
                    rows.add(msg to answer)
                    if (isContinuousSum) {
                        val answerInt = answerArrayObj.optString("answer", "0").toInt()
                        sum += answerInt
                    }
                    j++
                } else {
                    rows.add(msg to if (isContinuousSum) "0" else "")
                }
            } else {
                rows.add(msg to if (isContinuousSum) "0" else "")
            }
        }
        if (isContinuousSum) {
            rows.add(stringResource(com.zoho.survey.summary.R.string.total) to sum.toString())
        }

        // Each label/value pair becomes one IndRespItemDemoAns, with no extra gap between items.
        Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
            rows.forEach { (label, value) ->
                IndRespItemDemoAns(label, value)
            }
        }
    }
}

@Composable
private fun ContinuousSumTable(
    msgArray: JSONArray,
    answerArray: JSONArray,
) {
    // Answers are indexed by id, so matching does not depend on order. A duplicate id keeps its
    // last answer, and a field with no answer shows "0".
    val answerById = buildMap {
        for (index in 0 until answerArray.length()) {
            val answer = answerArray.getJSONObject(index)
            put(answer.optString("id"), answer.optString("answer", "0"))
        }
    }
    // total is updated inside buildList, before the total row is added. Non-numeric answers add 0
    // but are still shown as written; for example, "30", "abc" and "20" give a total of 50.
    var total = 0
    val rows = buildList {
        for (index in 0 until msgArray.length()) {
            val field = msgArray.getJSONObject(index)
            val answer = answerById[field.optString("id")] ?: "0"
            total += answer.toIntOrNull() ?: 0
            add(StringUtils.decodeSpecialChars(field.getString("msg")) to answer)
        }
        // The total row is always appended last, after every field has been summed.
        add(stringResource(com.zoho.survey.summary.R.string.total) to total.toString())
    }

    AnswerSection {
        ResponseKeyValueTable(
            labelHeader = stringResource(com.zoho.survey.summary.R.string.field_label),
            valueHeader = stringResource(com.zoho.survey.summary.R.string.response_text),
            rows = rows,
        )
    }
}

@Composable
private fun MatrixResponseTable(
    response: JSONObject,
    columnLabels: List<String> = emptyList(),
    omitEmptyColumns: Boolean? = null,
) {
    // getJSONArray throws without "rows", so every caller checks has("rows") first.
    val rows = response.getJSONArray("rows")
    // Without an explicit flag, header/value columns are used when any row carries a "header".
    val shouldOmitEmptyColumns =
        omitEmptyColumns?.not() ?: (0 until rows.length()).any { index ->
            rows.getJSONObject(index)
                .optJSONArray("columns")
                ?.optJSONObject(0)
                ?.has("header") == true
        }

    // When the resolved flag is true, each column maps its "header" to its "value". Otherwise each
    // non-blank column "msg" maps to itself, so the cell holds the msg text only under the header
    // with the same text. Within one row, a repeated key keeps its last value.
    val tableRows = buildList {
        for (index in 0 until rows.length()) {
            val row = rows.getJSONObject(index)
            val columns = row.optJSONArray("columns") ?: JSONArray()
            val values = buildMap {
                for (columnIndex in 0 until columns.length()) {
                    val column = columns.getJSONObject(columnIndex)
                    if (shouldOmitEmptyColumns) {
                        put(
                            StringUtils.decodeSpecialChars(column.optString("header")),
                            StringUtils.decodeSpecialChars(column.optString("value")),
                        )
                    } else {
                        val message = StringUtils.decodeSpecialChars(column.optString("msg"))
                        if (message.isNotBlank()) put(message, message)
                    }
                }
            }
            add(StringUtils.decodeSpecialChars(row.getString("msg")) to values)
        }
    }

    // Header order starts with "columnMsgs" if that key exists, otherwise with the caller's
    // columnLabels. Any row keys not yet present are then appended in first-seen order, and the
    // LinkedHashSet drops repeats. For example, columnMsgs ["Good","Bad"] plus a row key "Okay"
    // give Good, Bad, Okay.
    val headers = buildList {
        val headerSet = LinkedHashSet<String>()
        response.optJSONArray("columnMsgs")?.let { allColumns ->
            for (index in 0 until allColumns.length()) {
                headerSet.add(StringUtils.decodeSpecialChars(allColumns.getString(index)))
            }
        } ?: headerSet.addAll(columnLabels)

        tableRows.forEach { (_, values) -> headerSet.addAll(values.keys) }
        addAll(headerSet)
    }
    // Every row gets one cell per header, with an empty string where it has no value, so all rows
    // have the same number of cells.
    val resolvedRows = tableRows.map { (label, values) ->
        ResponseTableRow(
            label = label,
            cells = headers.map { header ->
                values[header].orEmpty()
            }
        )
    }

    // Checkmarks are enabled only in the msg-keyed mode, where a cell is either its header text or
    // empty.
    ResponseTable(
        headers = headers,
        rows = resolvedRows,
        showCheckmarks = !shouldOmitEmptyColumns,
    )
}

@Composable
fun setMCTextOptions(options: JSONArray) {
    AnswerSection {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            for (i in 0 until options.length()) {
                // When "otherMsg" is present, the option is shown as "otherMsg : msg", with both
                // parts decoded.
                val option = options.getJSONObject(i)
                var msg = StringUtils.decodeSpecialChars(option.getString("msg"))
                if (option.has("otherMsg")) {
                    val othermsg = StringUtils.decodeSpecialChars(option.optString("otherMsg", ""))
                    val builder = SpannableString("$othermsg : $msg")
                    msg = builder.toString()
                }
                AnswerValueText(msg)
            }
        }
    }
}

@Composable
fun setMXTextRows(response: JSONObject) {
    // The table and the other-comment line are independent. The comment gets top padding so it
    // sits apart from the table.
    if (response.has("rows")) {
        AnswerSection {
            MatrixResponseTable(response = response)
        }
    }
    if (response.has("otherComment")) {
        val otherCommentMsg = StringUtils.decodeSpecialChars(response.getString("otherCommentMsg"))
        val builder = SpannableString("$otherCommentMsg : ${response.getString("otherComment")}")
        AnswerValueText(builder.toString(), modifier = Modifier.padding(top = 12.dp))
    }
}

@Composable
fun FillingFileView(
    response: JSONObject,
    onImageClick: (String, String) -> Unit = { _, _ -> },
    onFileClick: (String, String) -> Unit = { _, _ -> }
) {
    // getString("name") throws if the key is absent. An empty name falls back to the Signature
    // type string plus ".jpeg" for signatures, and to "image.jpeg" for anything else.
    var fileName = response.getString("name")
    val imgURL = ApiUtils.getImageURL(response.optString("url", ""))
    if (fileName.isEmpty()) {
        fileName = if (response.getString("type") == QuestionType.Signature.type) {
            QuestionType.Signature.type + ".jpeg"
        } else {
            "image.jpeg"
        }
    }
    // This writes the resolved name back into the caller's JSONObject, so later reads of this
    // response see the fallback name. After the first run this leaves the object unchanged on
    // recomposition.
    response.put("name", fileName)

    // Only signatures show the image inline. Both click callbacks are passed through either way.
    val isSignature = response.getString("type") == QuestionType.Signature.type
    IndResItemFile(
        imageName = fileName,
        imageURL = imgURL,
        showImage = isSignature,
        onFirstClick = onImageClick,
        onSecondClick = onFileClick
    )
}

@Composable
fun setMCImageOption(options: JSONArray, onImageClick: (String, String) -> Unit) {
    // Each option must have "msg" and "imageUrl"; the URL goes through ApiUtils.getImageURL before
    // display.
    for (i in 0 until options.length()) {
        val msg = StringUtils.decodeSpecialChars(options.getJSONObject(i).getString("msg"))
        val imgURL = ApiUtils.getImageURL(options.getJSONObject(i).getString("imageUrl"))
        IndRespItemImageAns(msg, imgURL, onImageClick)
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Builds the text lead string + start label + infix string + end label and colors it in four
 * spans: the resource strings in the inactive color and the labels in the default color. Any
 * exception is logged and null is returned.
 */
fun getRatingAnsComment(activity: Context, startLabel: String, endLabel: String): Spannable? {
    return try {
        val startLabel = StringUtils.decodeSpecialChars(startLabel)
        val endLabel = StringUtils.decodeSpecialChars(endLabel)
        // prefix is the lead string's length plus one, and every span offset below is derived from
        // it and from the label lengths. For example, with a lead of 10 chars, start "1", an infix
        // of 4 chars and end "5" (16 chars total), the spans are [0,11), [11,12), [12,15) and
        // [15,16).
        val prefix = activity.resources.getString(com.zoho.survey.summary.R.string.on_a_scale_from).length + 1
        val suffixLength = activity.resources.getString(com.zoho.survey.summary.R.string.ons_to).length
        val spanText = SpannableString(
            activity.resources.getString(com.zoho.survey.summary.R.string.on_a_scale_from) +
                startLabel +
                activity.resources.getString(com.zoho.survey.summary.R.string.ons_to) +
            endLabel
        )
        spanText.setSpan(
            ForegroundColorSpan(activity.resources.getColor(com.zoho.survey.summary.R.color.edit_text_inactive)),
            0,
            prefix,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanText.setSpan(
            ForegroundColorSpan(activity.resources.getColor(com.zoho.survey.summary.R.color.default_text)),
            prefix,
            prefix + startLabel.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanText.setSpan(
            ForegroundColorSpan(activity.resources.getColor(com.zoho.survey.summary.R.color.edit_text_inactive)),
            prefix + startLabel.length,
            prefix + startLabel.length + suffixLength - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The last span is measured back from the end of the text, so it covers exactly endLabel
        // whatever the earlier offsets are.
        spanText.setSpan(
            ForegroundColorSpan(activity.resources.getColor(com.zoho.survey.summary.R.color.default_text)),
            spanText.length - endLabel.length,
            spanText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanText
    } catch (e: Exception) {
        LoggerUtil.logException(e)
        null
    }
}
