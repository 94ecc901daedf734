/*
 * Adds one lazy-list row per summary question, using a MaxDiff section for MaxDiff questions and
 * the standard summary detail layout for every other type. Every row gets the same ui state and
 * callbacks. Callbacks that take an index are bound to the row's list position, so the layout can
 * call them without arguments.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.presentation.ReportBaseUiState

internal fun LazyListScope.reportQuestionsListItems(
    items: List<DefaultSummaryQuestion>,
    uiState: ReportBaseUiState,
    handleFillingTypeClick: (FillingTypeClickData) -> Unit,
    handleImageClick: (String, String) -> Unit,
    handleChartClick: (Int, SummaryChartType) -> Unit,
    handleDismiss: (Int) -> Unit,
    onCustomizeChart: (Int) -> Unit,
    getQuestionFromId: (String) -> DefaultSummaryQuestion?
) {
    // The index is the position in items, not questionNumber. The chart, dismiss and customize
    // callbacks receive this position, so the caller must look it up in the same list.
    itemsIndexed(items) { index, question ->
        if (question.questionType == QuestionType.MaxDiff.type) {
            // MaxDiff rows get the raw callbacks plus the index and leave the binding to
            // ReportQuestionsMaxDiffContent.
            MaxDiffModuleSection(
                question = question,
                questionContent = ReportQuestionsMaxDiffContent(
                    question = question,
                    uiState = uiState,
                    handleFillingTypeClick = handleFillingTypeClick,
                    handleImageClick = handleImageClick,
                    handleChartClick = handleChartClick,
                    index = index,
                    handleDismiss = handleDismiss,
                    onCustomizeChart = onCustomizeChart,
                    getQuestionFromId = getQuestionFromId
                )
            )
        } else {
            // Each bound lambda is remembered with its callback and the index as keys, so it is
            // rebuilt only when one of them changes. For example, picking a chart type in row 2
            // calls handleChartClick(2, chartType).
            SummaryDetailLayout(
                questionPrefix = question.questionPrefix,
                questionIndex = question.questionNumber,
                questionName = question.questionName,
                answered = question.answered,
                skipped = question.skipped,
                questionTypeRepresentation = uiState.filterId,
                onFillingTypeClick = handleFillingTypeClick,
                onImageClick = handleImageClick,
                onChartTypeClick = remember(handleChartClick, index) {
                    { chartType: SummaryChartType -> handleChartClick(index, chartType) }
                },
                onDismissClick = remember(handleDismiss, index) {
                    { handleDismiss(index) }
                },
                onCustomizeChartClick = remember(onCustomizeChart, index) {
                    { onCustomizeChart(index) }
                },
                questionData = question,
                getQuestionFromId = getQuestionFromId,
                uiState = uiState
            )
        }
    }
}
