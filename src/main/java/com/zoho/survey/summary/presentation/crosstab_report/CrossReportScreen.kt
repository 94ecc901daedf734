/*
 * Renders a survey's cross-tab report by reading summary, survey detail, report detail and
 * surveyPresent from CrossTabViewModel state and listing each non-heading question's cross
 * response entries as CrossDetailLayout rows. The top bar can pop back, set reportOptionClicked,
 * or navigate to NewCrossTabReport with the survey id and shared flag. The bottom bar is the
 * survey navigation, and chart changes go back to the view model keyed by question index.
 */
package com.zoho.survey.summary.presentation.crosstab_report

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.presentation.bottomNavigation.SurveyBottomNavigation
import com.zoho.survey.summary.presentation.default_listing.DefaultSummaryTopBar

@Composable
fun CrossReportScreen(
    navController: NavHostController,
    defaultViewModel: CrossTabViewModel = hiltViewModel(),

    ) {
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // Summary and survey details are read once per composition, and the Scaffold lambdas below use
    // these captured values.
    var summary = defaultViewModel.summaryReports.value
    var surveyDetails = defaultViewModel.surveyDetail.value
    val reportDetailList = defaultViewModel.reportDetail.value
    val selectedIndex = defaultViewModel.selectedIndex.value
    Scaffold(modifier = Modifier.navigationBarsPadding(),
        topBar = {
            if (reportDetailList != null) {
                // The top bar appears only once report details are non-null. If surveyDetails is
                // null, toString() turns the title into the literal text "null".
                DefaultSummaryTopBar(
                    surveyDetails?.name.toString(),
                    { navController.popBackStack() },
                    { },
                    { defaultViewModel.reportOptionClicked.value = true },
                    { navController.navigate(Destinations.NewCrossTabReport.passId(isShared = defaultViewModel.isShared,surveyId = defaultViewModel.surveyId)) }
                )
            }
        },
        bottomBar = { SurveyBottomNavigation(navController,defaultViewModel.surveyId,defaultViewModel.isShared) },) { paddingValues ->
        val loading = defaultViewModel.surveyPresent.value
        Column (
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
                // The list is built only when a summary exists and surveyPresent is true.
                // Otherwise the column below the top bar stays empty.
                if (summary != null && defaultViewModel.surveyPresent.value) {
                    val lazyColumnState = rememberLazyListState()
                    val activity=LocalContext.current as Activity
                    LazyColumn(
                            state = lazyColumnState) {
                        // The index is the question's position in defaultSummaryQuestion.
                        // changeChart passes it back so the view model knows which question's
                        // chart to switch.
                        itemsIndexed(summary.defaultSummaryQuestion) { index, question ->
                            if (question.questionType != QuestionType.HeadingDescriptive.type) {
                                if(question.crossResponseSummary!=null)
                                    // One row is emitted per crossResponseSummary entry. For
                                    // example, three entries give rows with lable 0, 1 and 2, each
                                    // showing that entry's "msg" text. The null check above guards
                                    // the !! reads.
                                    for (questionLabel in 0 until question.crossResponseSummary!!.size){
                                    // Every label row repeats the question's answered and skipped
                                    // counts. The quesType callback ignores all its arguments, so
                                    // it has no effect here.
                                    CrossDetailLayout(
                                        navController = defaultViewModel,
                                        qsNo = question.questionNumber,
                                        qsMsg = question.crossResponseSummary!![questionLabel].getString("msg"),
                                        answered = question.answered,
                                        skipped = question.skipped,
                                        lable = questionLabel,
                                        quesType = { questionId, questionMessage, questionType, _, url ->
                                        } ,
                                        changeChart = {
                                            defaultViewModel.changeChart(index,it)
                                        },
                                        question
                                    )}

                            }

                        }
                    }
                }
        }

    }
}

/**
 * The preview body is empty, so it renders nothing.
 */
@Preview
@Composable
fun CustomReportScreenPreview() {
}
