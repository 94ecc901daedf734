/*
 * Compose pieces of the default summary list. SummaryDetailLayout draws one card per question:
 * title, answered and skipped counts, chart type, option or row counts, cross-tab blocks and links
 * to typed responses. MaxDiffModuleSection wraps that card with a module header.
 * SummaryDetailLayout reads everything from DefaultSummaryQuestion and ReportBaseUiState and
 * reports taps outward through callbacks. The only thing it keeps itself is whether the chart
 * popup is open. Every count goes through CountRow, which shows the count, its percentage to two
 * decimals and a bar.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.presentation.ReportBaseUiState
import com.zoho.survey.summary.presentation.chart.util.ChartPopup
import com.zoho.survey.summary.presentation.chart.util.ChartsMapping

/** A chart type key (ChartType.type) as the chart popup hands it over. */
typealias SummaryChartType = String

/** Cross-tab question types, which chart like single-answer questions in one dimension. */
fun isCrossTabQuestion(questionType: String?): Boolean = questionType in listOf(
    QuestionType.CrossTab.type, QuestionType.CrossTabMatrix.type,
    QuestionType.CrossTabMultiple.type, QuestionType.CrossTabMultipleOthers.type
)

/**
 * Turns server HTML into plain text in legacy mode and trims it. For example, "<b>Age</b> "
 * becomes "Age", and entities such as &amp; are decoded.
 */
private fun plain(html: String) = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

/**
 * One question of a summary report: title, answered and skipped counts, the count and share of each
 * option (or row), the chart type switch, customize chart and the link to the typed responses.
 */
@Composable
fun SummaryDetailLayout(
    questionPrefix: String,
    questionIndex: Int,
    questionName: String,
    answered: Int,
    skipped: Int,
    questionTypeRepresentation: String,
    onFillingTypeClick: (FillingTypeClickData) -> Unit,
    onImageClick: (String, String) -> Unit,
    onChartTypeClick: (String) -> Unit,
    onDismissClick: () -> Unit,
    onCustomizeChartClick: () -> Unit,
    questionData: DefaultSummaryQuestion,
    getQuestionFromId: (String) -> DefaultSummaryQuestion?,
    uiState: ReportBaseUiState,
    header: @Composable () -> Unit = `ComposableSingletons$SummaryDetailLayoutKt`.emptyHeader
) {
    // The popup flag is kept with remember, not rememberSaveable, so it survives recomposition but
    // resets on a configuration change.
    var showChartPopup by remember { mutableStateOf(false) }
    val representation = questionData.sumQn?.representation
    // With no representation or graph, chartType is empty. The header then shows "-", and the
    // popup is given an empty selection.
    val chartType = representation?.graph?.type.orEmpty()
    // The survey question's id is preferred, then the summary question's id, and "" when neither
    // exists.
    val questionId = questionData.surQn?.id ?: questionData.sumQn?.id.orEmpty()
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)) {
        Column(Modifier.padding(12.dp)) {
            header()
            // For example, prefix "Q", index 3 and name "<p>Age</p>" give "Q3. Age".
            Text(
                text = "$questionPrefix$questionIndex. ${plain(questionName)}",
                style = MaterialTheme.typography.titleMedium
            )
            Row(Modifier.padding(vertical = 4.dp)) {
                Text(stringResource(R.string.answered_prefix) + answered, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.padding(horizontal = 8.dp))
                Text(stringResource(R.string.skipped_prefix) + skipped, style = MaterialTheme.typography.bodySmall)
            }
            val options = questionData.options
            val rows = questionData.rows
            // The chart row and counts appear only for questions with options or rows. The
            // cross-tab blocks and response links below can still show without them.
            if (options.isNotEmpty() || rows.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        chartType.ifEmpty { "-" },
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.weight(1f).clickable { showChartPopup = true }.padding(vertical = 8.dp)
                    )
                    IconButton(onClick = onCustomizeChartClick) {
                        `ComposableSingletons$SummaryDetailLayoutKt`.customizeChartIcon()
                    }
                }
                // An option's resCount is already a string, while a row's count below is converted
                // with toString.
                options.forEach { option ->
                    CountRow(plain(option.msg), option.resCount, option.resPercentage)
                }
                rows.forEach { row ->
                    CountRow(plain(row.msg), row.resCount.toString(), row.resPercentage)
                    // A trend interval: the counts of the question's options among that interval's responses.
                    if (uiState.isTrendReport) row.columns.forEachIndexed { i, col ->
                        CountRow(plain(options.getOrNull(i)?.msg ?: col.msg), col.resCount, col.resPercentage)
                    }
                }
            }
            // A cross-tab report holds one block per choice of the compared question: its label and
            // the counts of this question's options among the respondents who picked it.
            questionData.crossResponseSummary?.forEach { cross ->
                val crossOptions = cross.optJSONArray("options") ?: return@forEach
                // optionMsgs relabels options by index. The option's own msg is used only when
                // optionMsgs or its entry i is absent. An entry without "msg" gives an empty
                // label, because optString returns "".
                val optionMsgs = cross.optJSONArray("optionMsgs")
                Text(plain(cross.optString("msg")), style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(top = 8.dp))
                for (i in 0 until crossOptions.length()) {
                    val option = crossOptions.getJSONObject(i)
                    val label = optionMsgs?.optJSONObject(i)?.optString("msg") ?: option.optString("msg")
                    // A missing count defaults to "0" and a missing percentage to 0.0.
                    CountRow(plain(label), option.optString("resCount", "0"), option.optDouble("resPercentage", 0.0))
                }
                // The cells: per choice of the row question, the counts of the column question's options.
                val rows = cross.optJSONArray("rows") ?: return@forEach
                for (r in 0 until rows.length()) {
                    val row = rows.getJSONObject(r)
                    Text(plain(cross.optJSONArray("rowMsgs")?.optJSONObject(r)?.optString("msg") ?: row.optString("msg")),
                        style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(top = 6.dp))
                    // continue skips a row that has no cells, after its label has already been
                    // drawn.
                    val cells = row.optJSONArray("options") ?: continue
                    for (i in 0 until cells.length()) {
                        val cell = cells.getJSONObject(i)
                        // columnMsgs relabels cells by column index, with the same fallback as
                        // optionMsgs.
                        val label = cross.optJSONArray("columnMsgs")?.optJSONObject(i)?.optString("msg") ?: cell.optString("msg")
                        CountRow(plain(label), cell.optString("resCount", "0"), cell.optDouble("resPercentage", 0.0))
                    }
                }
            }
            // A choice question's "other" answers are typed text, listed as a text question's are.
            if (questionData.surQn?.otherOption == true) {
                // This call sends empty url, pageId and fieldId. The show-responses button below
                // sends the first field's id instead.
                TextButton(onClick = {
                    onFillingTypeClick(FillingTypeClickData(questionId, plain(questionName), questionData.questionType, answered, "", "", ""))
                }) { Text(stringResource(R.string.other_option)) }
            }
            // Typed-answer question types (the filling and demographic lists, joined with + before
            // the membership test) and heat maps get the show-responses link.
            if (questionData.questionType in QuestionConstants.FILLING_TYPE_QUESTIONS + QuestionConstants.DEMO_TYPE_QUESTIONS || questionData.questionType == QuestionType.HeatMap.type) {
                HorizontalDivider(Modifier.padding(vertical = 6.dp))
                TextButton(onClick = {
                    onFillingTypeClick(
                        FillingTypeClickData(
                            questionId = questionId,
                            questionMessage = plain(questionName),
                            questionType = questionData.questionType,
                            answerCount = answered,
                            url = "",
                            pageId = "",
                            fieldId = questionData.fields.firstOrNull()?.id.orEmpty()
                        )
                    )
                }) { Text(stringResource(R.string.show_responses)) }
            }
        }
    }
    if (showChartPopup) {
        // Picking a chart reports the type key and closes the popup, while dismissing only closes
        // it. surveyId gets the question's dimension only when ChartsMapping lists that dimension
        // for this question type. Any other value, or none, gives 1: for example, a dimension of 2
        // on a type that supports only 1 passes 1.
        ChartPopup(
            showAll = uiState.isTrendReport,
            selectedChart = chartType,
            onClick = { onChartTypeClick(it); showChartPopup = false },
            onDismiss = { showChartPopup = false },
            chartGroup = questionData.questionType,
            isCrossTab = isCrossTabQuestion(questionData.questionType),
            surveyId = representation?.dimension
                ?.takeIf { ChartsMapping.questionDimensionSupport[questionData.questionType]?.contains(it) == true } ?: 1
        )
    }
}

@Composable
private fun CountRow(label: String, count: String, percentage: Double) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row {
            Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            // A count of "12" at 33.333 shows "12  (33.33%)". format uses the default locale, so
            // the decimal separator can be a comma.
            Text("$count  (${"%.2f".format(percentage)}%)", style = MaterialTheme.typography.bodyMedium)
        }
        // The percentage becomes a 0..1 fraction, clamped. For example, 45 gives 0.45, 150 a full
        // bar and -5 an empty one.
        LinearProgressIndicator(
            progress = { (percentage / 100.0).toFloat().coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp)
        )
    }
}

/** What a MaxDiff question's summary needs, handed to [MaxDiffModuleSection]. */
class ReportQuestionsMaxDiffContent(
    val question: DefaultSummaryQuestion,
    val uiState: ReportBaseUiState,
    val handleFillingTypeClick: (FillingTypeClickData) -> Unit,
    val handleImageClick: (String, String) -> Unit,
    val handleChartClick: (Int, SummaryChartType) -> Unit,
    val index: Int,
    val handleDismiss: (Int) -> Unit,
    val onCustomizeChart: (Int) -> Unit,
    val getQuestionFromId: (String) -> DefaultSummaryQuestion?
)

/** A MaxDiff question: its module name over the usual summary of the question. */
@Composable
fun MaxDiffModuleSection(question: DefaultSummaryQuestion, questionContent: ReportQuestionsMaxDiffContent) {
    /**
     * Each index-based callback is bound to this question's index, so SummaryDetailLayout sees
     * plain callbacks. questionTypeRepresentation receives uiState.filterId.
     */
    with(questionContent) {
        SummaryDetailLayout(
            questionPrefix = question.questionPrefix,
            questionIndex = question.questionNumber,
            questionName = question.questionName,
            answered = question.answered,
            skipped = question.skipped,
            questionTypeRepresentation = uiState.filterId,
            onFillingTypeClick = handleFillingTypeClick,
            onImageClick = handleImageClick,
            onChartTypeClick = { handleChartClick(index, it) },
            onDismissClick = { handleDismiss(index) },
            onCustomizeChartClick = { onCustomizeChart(index) },
            questionData = question,
            getQuestionFromId = getQuestionFromId,
            uiState = uiState,
            header = {
                question.maxDiffModule?.let {
                    // The header stays empty when the question has no MaxDiff module name.
                    Text(it, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
                }
            }
        )
    }
}
