/*
 * Shows a cross-tab survey report by handing SurveyReportBaseScreen the shared view model and a
 * top bar chosen from view-model state. On first composition it sends one analytics event naming
 * the report type, the survey and the currently selected cross tab. The top bar has three modes: a
 * jump-to-question bar, a report bar that lists the loaded cross tabs, and a fallback bar used
 * while no report detail has loaded. The bar callbacks flip flags on CrossTabViewModel, change its
 * selected index, or navigate through NavHostController to the filter list or the new cross-tab
 * route.
 */
package com.zoho.survey.summary.presentation.crosstab_report

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.presentation.custom_report.CustomSummaryTopBar
import com.zoho.survey.summary.presentation.default_listing.DefaultSummaryTopBar
import com.zoho.survey.summary.presentation.default_listing.JumpToTopBar
import com.zoho.survey.summary.presentation.default_listing.SurveyReportBaseScreen
import org.json.JSONObject

@Composable
fun CrossTabScreen(navController: NavHostController, model: CrossTabViewModel = hiltViewModel()) {
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Both are state holders read through .value inside composition and callbacks, so changes made
    // by the view model, such as updateSelectedIndex, recompose the top bar with the new
    // selection.
    val reportDetail = model.reportDetail
    val selectedIndex = model.selectedIndex
    // Keyed on Unit, the effect runs once when the screen enters composition and does not repeat
    // on recomposition, so picking another report later sends no new event.
    LaunchedEffect(Unit) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("name", SurveySummaryRepository.ReportType.CrossTab.type)
            jsonObject.put("surveyId", model.surveyId)
            // getOrNull yields null when the detail, its crossTabs list or the index is missing;
            // for example, index 3 on a two-item list gives null, and org.json then leaves
            // reportId out of the payload instead of failing.
            jsonObject.put("reportId", reportDetail.value?.crossTabs?.getOrNull(selectedIndex.value)?.id)
        } catch (exception: Exception) {
            LoggerUtil.logException(exception)
        }
        AppticsUtil.trackEvent("v2_cross_tab_report_view", "v2_report_view", jsonObject)
    }
    SurveyReportBaseScreen(
        navController,
        model,
        topBarContent = {
            when {
                // Branch order matters: jump-to-question mode wins over everything else, so a
                // loaded report still shows the JumpToTopBar while that flag is set.
                model.jumpToQuestionClicked.value -> {
                    JumpToTopBar(
                        onCloseClicked = {
                            model.jumpToQuestionClicked.value = false
                        },
                    )
                }
                // Only once report detail is present does the bar list the cross tabs and allow
                // filtering through the filter-list route.
                reportDetail.value != null -> {
                    CustomSummaryTopBar(
                        defaultViewModel = model,
                        titleValues = reportDetail.value?.crossTabs ?: emptyList(),
                        selectedIndex = selectedIndex.value,
                        defaultTitle = stringResource(if(model.jumpToQuestionClicked.value) R.string.select_question else R.string.crosstab_report_text),
                        hideActions = model.jumpToQuestionClicked.value,
                        onReportClicked = { index ->
                            model.updateSelectedIndex(index)
                        },
                        onCloseClicked = {
                            when {
                                // Close unwinds one layer at a time: jump mode first, then the
                                // open options state, and it leaves the screen only when neither
                                // flag is set.
                                model.jumpToQuestionClicked.value -> {
                                    model.jumpToQuestionClicked.value = false
                                }
                                model.reportOptionClicked.value -> {
                                    model.reportOptionClicked.value = false
                                }
                                else -> {
                                    navController.popBackStack()
                                }
                            }
                        },
                        onFilterClicked = {
                            navController.navigate(
                                Destinations.NewFilterList.passId(
                                    surveyId = model.surveyId,
                                    isShared = model.isShared,
                                    reportType = model.getReportType().type,
                                    filterId = if(model.getFilterId() != "") model.getFilterId() else "Empty"
                                )
                            )
                        },
                        onOptionClicked = {
                            model.reportOptionClicked.value = true
                        },
                        onNewReportClicked = {
                            navController.navigate(Destinations.NewCrossTabReport.passId(surveyId = model.surveyId, isShared = model.isShared))
                        },
                    )
                }
                else -> {
                    // Used while report detail is still null; it offers close, options and
                    // new-report actions, and its filter callback does nothing.
                    DefaultSummaryTopBar(
                        title = stringResource(R.string.crosstab_report_text),
                        onCloseClicked = {
                            navController.popBackStack()
                        },
                        onFilterClicked = { /* Not implemented in crosstab report section*/ },
                        onOptionClicked = {
                            model.reportOptionClicked.value = true
                        },
                        onNewReportClicked = {
                            navController.navigate(Destinations.NewCrossTabReport.passId(surveyId = model.surveyId, isShared = model.isShared))
                        },
                        isEditMode = model.jumpToQuestionClicked.value
                    )
                }
            }
        },
    )
}

@Preview
@Composable
fun SurveyDefaultScreenPreview() {

}
