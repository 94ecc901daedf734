package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.presentation.ReportBaseUiState
import kotlinx.coroutines.Job

/**
 * Lazy list item content of the Default summary representation
 *
 * @param question -> Question whose summary details are shown
 * @param uiState -> Common UI state of the report
 * @param handleFillingTypeClick -> Callback function invoked when filling type is clicked
 * @param handleImageClick -> Callback function invoked when image is clicked
 * @param handleChartClick -> Callback function invoked when chart is clicked
 * @param position -> Position of the item in the list
 * @param handleDismiss -> Callback function invoked when dismiss is clicked
 * @param onCustomizeChart -> Callback function invoked when customize chart is clicked
 * @param getQuestionFromId -> Lambda to fetch specific question from report by its Id
 * @param moduleQuestion -> Question data passed to the detail layout
 * @param header -> Header content of the item
 *
 */
@Composable
internal fun QuestionSummaryItem(
    question: DefaultSummaryQuestion,
    uiState: ReportBaseUiState,
    handleFillingTypeClick: (FillingTypeClickData) -> Unit,
    handleImageClick: (String, String) -> Unit,
    handleChartClick: (Int, String) -> Job,
    position: Int,
    handleDismiss: (Int) -> Job,
    onCustomizeChart: (Int) -> Unit,
    getQuestionFromId: (String) -> DefaultSummaryQuestion?,
    moduleQuestion: DefaultSummaryQuestion,
    header: @Composable () -> Unit
) {
    // Remembered so the same handler instance survives recompositions; rebuilt when the callback
    // or position changes, so clicks never report a stale position.
    val onChartTypeClick = remember(handleChartClick, position) {
        ChartTypeClick(handleChartClick, position)
    }
    // Keyed on position as well, so a moved item dismisses its current index.
    val onDismissClick = remember(handleDismiss, position) {
        DismissClick(handleDismiss, position)
    }
    // Keyed on position as well, so a moved item customizes its current index.
    val onCustomizeChartClick = remember(onCustomizeChart, position) {
        CustomizeChartClick(onCustomizeChart, position)
    }
    // Title and counts come from question, while the detail body renders moduleQuestion.
    SummaryDetailLayout(
        questionPrefix = question.questionPrefix,
        questionIndex = question.questionNumber,
        questionName = question.questionName,
        answered = question.answered,
        skipped = question.skipped,
        questionTypeRepresentation = uiState.filterId,
        onFillingTypeClick = handleFillingTypeClick,
        onImageClick = handleImageClick,
        onChartTypeClick = onChartTypeClick,
        onDismissClick = onDismissClick,
        onCustomizeChartClick = onCustomizeChartClick,
        questionData = moduleQuestion,
        getQuestionFromId = getQuestionFromId,
        uiState = uiState,
        header = header
    )
}
