/*
 * Compose screens for building a report filter. AddFilterQuestion draws a top bar whose close
 * action pops the navigation back stack, then shows a heading chosen by a local selected flag.
 * When the summary question list is non-empty, NewReportQuestions shows an all-selection toggle
 * and then one card per page entry. A running index walks the flat question list, so each page
 * takes its questions from consecutive positions. Selection and chart callbacks are handed
 * unchanged to each question row.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.zoho.survey.summary.presentation.new_report.AllSelection
import com.zoho.survey.summary.presentation.new_report.NewReportUiState
import com.zoho.survey.summary.presentation.new_report.QuestionSelection

import org.json.JSONObject

@Composable
fun AddFilterQuestion(navController: NavHostController, model: FilterViewModel = hiltViewModel()) {
    // Remembered across recompositions; its value decides which of the two heading texts appears
    // below.
    var selected = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        FilterTopBar(
            title = "Add Question Condition",
            onCloseClicked = { navController.popBackStack() },
            onFilterCreate = {})
        Column(modifier = Modifier.fillMaxWidth()) {
            if (selected.value) {

                Text(
                    "Selected Question",
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            } else {
                Text(
                    "Select Question",
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }
    }


}

@Composable
fun NewReportQuestions(
    uiState: NewReportUiState,
    isSingleSelect: Boolean,
    isChartVisible: Boolean,
    onToggleAllSelections: (Boolean) -> Unit,
    onQuestionSelectionChange: (Int, Int, Int, Int?, Boolean) -> Boolean,
    onChartSelected: (Int) -> Unit
) {
    val jsonObject = JSONObject()

    // create report page shown here


    if (uiState.createReportQuestions.defaultSummaryQuestion.isNotEmpty()) {
        // The toggle shows as on only when every entry of questionStatus is true, and an empty
        // status list also counts as all selected.
        AllSelection(uiState.questionStatus.all { it }, onToggleAllSelections)

        var questionIndex: Int

        // show the questions grouped by page
        var globalIndex = 0
        // globalIndex is never reset per page, so each page continues where the previous one
        // stopped; for example, page counts 3 and 2 give flat indices 0 to 2 and then 3 to 4.
        var pageIndex = 0
        uiState.createReportQuestions.pageAndQnCount.forEach { pageCount ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)
                    .padding(15.dp)
                    .background(MaterialTheme.colorScheme.surface)
            )
            {

                // The page's count value converted to Int gives how many questions this page
                // claims.
                var questionCount = pageCount.value.toInt()
                // global index of the first question on this page
                val pageStartIndex = globalIndex
                questionIndex = 0
                while (questionIndex < questionCount) {
                    // This guard stops reads past the end of defaultSummaryQuestion when the page
                    // counts add up to more than its size; the loop still runs questionCount times
                    // but draws nothing more.
                    if (globalIndex < uiState.createReportQuestions.defaultSummaryQuestion.size) {
                        val question = uiState.createReportQuestions.defaultSummaryQuestion[globalIndex]
                        // getOrElse falls back to unselected, and below to an empty chart status,
                        // when the status lists are shorter than the question list.
                        val isSelected =
                            uiState.questionStatus.getOrElse(globalIndex) { false }
                        val chartStatus =
                            uiState.chartStatus.getOrElse(globalIndex) { "" }
                        QuestionSelection(
                            isSelected = isSelected,
                            pageCount = pageCount,
                            questionIndex = globalIndex,
                            pageIndex = pageIndex,
                            indexedValue = pageStartIndex,
                            question = question,
                            chartStatus = chartStatus,
                            isSingleSelect = isSingleSelect,
                            isChartVisible = isChartVisible,
                            onQuestionSelectionChange = onQuestionSelectionChange,
                            onChartSelected = onChartSelected
                        )
                        // Advances only when a question is actually drawn, unlike questionIndex,
                        // which counts every loop pass.
                        globalIndex++
                    }
                    questionIndex += 1
                }
            }
            // Zero-based page number, incremented after each page card is emitted.
            pageIndex++


        }

    }


}
