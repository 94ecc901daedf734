/*
 * Builds the shared body of a report screen around a ReportBaseViewModel. It reads the model's
 * uiState, drops heading/descriptive questions, and shows one of five things: error text, a
 * spinner, the empty screen, a jump-to-question list or the full summary list. Results from other
 * screens arrive through the current back stack entry's saved state handle. Two LaunchedEffects
 * consume them and remove each key after reading it, so the same result is not applied twice. Taps
 * on responses, images, charts and chart customization become navigation routes or view model
 * calls. The chart callbacks map an index in the filtered list back to its position in the
 * unfiltered uiState.questions.
 */
package com.zoho.survey.summary.presentation.default_listing

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.presentation.CreateReportQuestionsSaver
import com.zoho.survey.summary.presentation.EmptyReportScreen
import com.zoho.survey.summary.presentation.ReportBaseViewModel
import com.zoho.survey.summary.presentation.bottomNavigation.SurveyBottomNavigation
import com.zoho.survey.summary.presentation.report_options.ReportsPopup
import kotlinx.coroutines.launch
import com.zoho.survey.summary.data.parsers.questions.createRepresentationObj
import org.json.JSONObject

/**
 * Frame shared by the default, cross-tab, trend and custom reports: the given top bar, the report
 * bottom bar, the applied filter, the questions' summaries (or the question picker in jump mode)
 * and the report options popup.
 */
@Composable
fun SurveyReportBaseScreen(
    navController: NavHostController,
    model: ReportBaseViewModel,
    topBarContent: @Composable () -> Unit
) {
    val uiState = model.uiState
    // Kept at this level, not inside the summary list, so that jump mode can scroll it: tapping a
    // question there launches scrollToQuestionItem on this state, and the summary LazyColumn uses
    // it.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Heading/descriptive items are never listed. The chart, customize and jump callbacks below
    // look their index up in this filtered list, not in uiState.questions.
    val questions = uiState.questions.filter { it.questionType != QuestionType.HeadingDescriptive.type }

    // A filter applied on the filter list screen comes back through this entry's saved state.
    val entry = navController.currentBackStackEntry
    // Keyed on the back stack entry, so it runs each time this destination enters composition,
    // such as after popping back from the filter or chart screen.
    LaunchedEffect(entry) {
        val handle = entry?.savedStateHandle ?: return@LaunchedEffect
        // A chart saved on the customize chart screen: the summary is loaded again to show it.
        if (handle.remove<Boolean>("chartCustomized") == true) {
            model.getSurveyReport(model.isShared, model.surveyId, model.getReportId(), model.getReportType())
        }
        // filterId is the trigger: when it is absent, a stored filterName is left in place and
        // nothing is applied.
        val filterId = handle.get<String>("filterId") ?: return@LaunchedEffect
        val filterName = handle.get<String>("filterName") ?: ""
        // Both keys are removed before the fetch, so entering this screen again does not reapply
        // the same filter.
        handle.remove<String>("filterId")
        handle.remove<String>("filterName")
        model.getFilterSurveyReport(model.isShared, filterId, filterName)
    }

    // A report saved or deleted on the new/edit report screen comes back the same way.
    LaunchedEffect(entry) {
        val handle = entry?.savedStateHandle ?: return@LaunchedEffect
        // id is the trigger and is removed at once; when it is absent, the other keys are left
        // untouched.
        val id = handle.remove<String>("id") ?: return@LaunchedEffect
        val name = handle.remove<String>("name").orEmpty()
        // A missing "edit" flag counts as a newly created report.
        val isEdit = handle.remove<Boolean>("edit") ?: false
        // isDelete wins: when it is true, the report is removed and addCreatedReport is not
        // called, whatever the edit flag says.
        if (handle.remove<Boolean>("isDelete") == true) model.removeDeletedReportAtIndex(model, id, name)
        else model.addCreatedReport(model, isEdit, id, name)
    }

    // The default summary's questions are kept for the question pickers of new reports and filters.
    LaunchedEffect(uiState.questions) {
        // Only the default report's questions are saved, and an empty list is skipped.
        if (model.isDefaultReport() && uiState.questions.isNotEmpty()) {
            CreateReportQuestionsSaver(ArrayList(uiState.questions), model, model.surveyId, uiState.pageQuestionMap).save()
        }
    }

    // Scans the survey detail's pages for the one containing the question. It falls back to "0"
    // when the detail is not loaded or no page holds the id.
    fun pageIdOf(questionId: String) = model.surveyDetail.value?.pages
        ?.firstOrNull { page -> page.questions?.any { it.id == questionId } == true }?.id ?: "0"

    // Branches are tried in order, so the HeatMap and Signature checks win over the constant sets
    // below them. File and demographic questions also pass a field id ("0" when empty). Everything
    // else goes to the text list with "-" as the field, and otherChoice is set for multiple-choice
    // types. The question text is URI-encoded because it travels inside the route.
    val onFillingTypeClick: (FillingTypeClickData) -> Unit = { data ->
        val pageId = pageIdOf(data.questionId)
        val message = Uri.encode(data.questionMessage)
        val route = when (data.questionType) {
            QuestionType.HeatMap.type -> Destinations.FillingRespHeatMapScreen.passId(
                model.isShared, model.surveyId, pageId, data.questionId, questionMessage = message
            )
            QuestionType.Signature.type -> Destinations.FillingRespSignatureScreen.passId(
                model.isShared, model.surveyId, pageId, data.questionId, questionMessage = message
            )
            in QuestionConstants.FILE_TYPE_QUESTIONS -> Destinations.FillingRespFileScreen.passId(
                model.isShared, model.surveyId, pageId, data.questionId, data.fieldId.ifEmpty { "0" }, questionMessage = message
            )
            in QuestionConstants.DEMO_TYPE_QUESTIONS -> Destinations.FillingRespDemoScreen.passId(
                model.isShared, model.surveyId, pageId, data.questionId, data.fieldId.ifEmpty { "0" }, questionMessage = message
            )
            else -> Destinations.FillingRespTextScreen.passId(
                model.isShared, model.surveyId, pageId, data.questionId, "-", questionMessage = message,
                otherChoice = data.questionType in QuestionConstants.MULTIPLE_CHOICE_QUESTIONS
            )
        }
        navController.navigate(route)
    }
    val onImageClick: (String, String) -> Unit = { url, name ->
        navController.navigate(Destinations.ImageViewer.passId(url, name))
    }
    val onChartClick: (Int, SummaryChartType) -> Unit = { index, chartType ->
        val question = questions.getOrNull(index)
        if (question != null) {
            // Converts the filtered index back to the unfiltered position: with a heading at
            // uiState.questions[0], filtered index 0 becomes position 1.
            val position = uiState.questions.indexOf(question)
            model.changeChart(position, chartType)
            // The server takes the representation whole, so the question's stats and table go with the new graph.
            val shown = question.sumQn?.representation
            // The current stats and table enabled flags are kept; with no representation yet, both
            // are sent as false.
            val representation = createRepresentationObj(null, shown?.stats?.enabled == true, shown?.table?.enabled == true)
                .put("graph", JSONObject().put("type", chartType).put("enabled", true))
            // The id prefers surQn's, then sumQn's, then an empty string.
            model.getChangeRepresentation(question.surQn?.id ?: question.sumQn?.id.orEmpty(), question.questionType, representation)
        }
    }
    // An index outside the filtered list does nothing. A missing filter is sent as "Empty", and a
    // missing representation as "{}".
    val onCustomizeChart: (Int) -> Unit = { index ->
        questions.getOrNull(index)?.let { question ->
            navController.navigate(
                Destinations.CustomizeChart.passId(
                    isShared = model.isShared,
                    surveyId = model.surveyId,
                    reportId = uiState.reportId,
                    reportType = model.getReportType().type,
                    questionId = question.surQn?.id ?: question.sumQn?.id.orEmpty(),
                    questionType = question.questionType,
                    filterId = model.getFilterId().ifEmpty { "Empty" },
                    representationJson = question.sumQn?.representation?.let { Gson().toJson(it) } ?: "{}",
                    axisTotalResponseCount = question.answered
                )
            )
        }
    }

    Scaffold(
        topBar = topBarContent,
        bottomBar = { SurveyBottomNavigation(navController, model.surveyId, model.isShared) }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            if (uiState.filterName.isNotEmpty()) {
                // The bar appears only while a filter name is set; clearing it calls
                // removeFilterReport.
                FilterAppliedLayout(uiState.filterName, onClearFilter = { model.removeFilterReport() }, onFilterInfo = {})
            }
            when {
                // Error and loading take over only while there are no questions, so already loaded
                // questions stay visible during a reload or after a later error.
                uiState.error != null && questions.isEmpty() -> Text(uiState.error, Modifier.padding(16.dp))
                uiState.isLoading && questions.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                questions.isEmpty() -> EmptyReportScreen()
                // Jump mode lists each question's prefix, number and plain-text name (HTML
                // stripped) without the shared listState.
                uiState.isJumpToQuestionMode -> LazyColumn {
                    itemsIndexed(questions) { index, question ->
                        Text(
                            "${question.questionPrefix}${question.questionNumber}. ${androidx.core.text.HtmlCompat.fromHtml(question.questionName, 0).toString().trim()}",
                            modifier = Modifier.fillMaxWidth().clickable {
                                // Clears jumpToQuestionClicked, then scrolls listState to the same
                                // filtered index in a coroutine, since scrolling suspends.
                                model.jumpToQuestionClicked.value = false
                                scope.launch { scrollToQuestionItem(listState, index) }
                            }.padding(16.dp)
                        )
                    }
                }
                else -> LazyColumn(state = listState) {
                    reportQuestionsListItems(
                        items = questions,
                        uiState = uiState,
                        handleFillingTypeClick = onFillingTypeClick,
                        handleImageClick = onImageClick,
                        handleChartClick = onChartClick,
                        handleDismiss = {},
                        onCustomizeChart = onCustomizeChart,
                        getQuestionFromId = { id -> uiState.questions.firstOrNull { it.surQn?.id == id } }
                    )
                    item(content = `ComposableSingletons$ReportBaseScreenKt`.bottomSpacer)
                }
            }
        }
    }

    if (uiState.isReportOptionsVisible) {
        ReportsPopup(
            showEditReport = uiState.isUserCreatedReport,
            onEditReportClicked = {
                model.reportOptionClicked.value = false
                val reportId = uiState.reportId
                navController.navigate(
                    when {
                        // The edit route is chosen by report kind: cross-tab first, then trend,
                        // otherwise custom.
                        model.isCrossTabReport() -> Destinations.EditCrossTabReport.passId(model.isShared, model.surveyId, reportId, true)
                        model.isTrendReport() -> Destinations.EditTrendReport.passId(model.isShared, model.surveyId, reportId, true)
                        else -> Destinations.EditCustomReport.passId(model.isShared, model.surveyId, reportId, true)
                    }
                )
            },
            onSharedReportsClicked = {
                model.reportOptionClicked.value = false
                navController.navigate(Destinations.ReportList.passId(model.isShared, model.surveyId, false))
            },
            onScheduledReportsClicked = {
                model.reportOptionClicked.value = false
                navController.navigate(Destinations.ReportList.passId(model.isShared, model.surveyId, true))
            },
            onDeleteResponsesClicked = {
                model.reportOptionClicked.value = false
                navController.navigate(Destinations.DeleteResponses.passId(model.isShared, model.surveyId, model.getFilterId()))
            },
            onDismiss = { model.reportOptionClicked.value = false },
            deleteResponsesCount = uiState.responseCount
        )
    }
}
