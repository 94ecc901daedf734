/*
 * Shows the trend report screen. It reads the view model's report detail and selected index, and
 * sends one view event with the survey and report ids when the screen first enters composition. It
 * then draws the shared report base screen with one of three top bars. The choice of bar depends
 * on whether question jumping is on and whether report detail has loaded. Each bar's callbacks
 * either change view model state or navigate to the filter list or the new trend report routes.
 */
package com.zoho.survey.summary.presentation.trend_report

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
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
fun TrendReportScreen(
    navController: NavHostController, model: TrendViewModel = hiltViewModel()
) {
    // Both are state holders read through .value inside the effect and the lambdas, so each read
    // gets the value at that moment, not at first composition.
    val trendReportDetail = model.reportDetail
    val selectedIndex = model.selectedIndex
    // Keyed on Unit, so it runs once when the screen enters composition and not when the selection
    // or detail changes later; the logged reportId is whichever report is selected at that moment.
    LaunchedEffect(Unit) {
        val infoObj = JSONObject()
        // JSONObject.put can throw JSONException, and get on the report list throws if the
        // selected index is out of range; either is recorded, and the event is still sent with the
        // keys added before the failure.
        try {
            infoObj.put("name", SurveySummaryRepository.ReportType.Trend.type)
            infoObj.put("surveyId", model.surveyId)
            // Null while detail has not loaded; Android's JSONObject.put removes the key for a
            // null value, so the event then carries no reportId.
            val reportId = trendReportDetail.value?.trendReports?.get(selectedIndex.value)?.id
            infoObj.put("reportId", reportId)
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        // Outside the try block, so the view is tracked even when building the info object failed.
        AppticsUtil.trackEvent(
            "v2_trend_report_view",
            "v2_report_view",
            infoObj
        )
    }
    // The model is handed to the base screen whole; only the top bar is built here.
    SurveyReportBaseScreen(
        navController = navController, model = model,
        topBarContent = {
            if (model.jumpToQuestionClicked.value) {
                // Jump mode is checked first and wins over the loaded state; closing it clears the
                // flag, so the next composition shows one of the other two bars.
                JumpToTopBar(
                    onCloseClicked = { model.jumpToQuestionClicked.value = false }
                )
            } else if (trendReportDetail.value != null) {
                // Used once detail is loaded: the report list supplies the title choices and
                // picking one calls updateSelectedIndex; the filter action sends the placeholder
                // "Empty" when getFilterId() returns an empty string.
                CustomSummaryTopBar(
                    defaultViewModel = model,
                    titleValues = trendReportDetail.value?.trendReports ?: emptyList(),
                    selectedIndex = selectedIndex.value,
                    defaultTitle = stringResource(if (model.jumpToQuestionClicked.value) R.string.select_question else R.string.trend_report),
                    onReportClicked = model::updateSelectedIndex,
                    onCloseClicked = {
                        if (model.jumpToQuestionClicked.value) {
                            model.jumpToQuestionClicked.value = false
                        } else {
                            navController.popBackStack()
                        }
                    }, onFilterClicked = {
                        navController.navigate(
                            Destinations.NewFilterList.passId(
                                model.isShared, model.surveyId, model.getReportType().type,
                                filterId = if (model.getFilterId() != "") model.getFilterId() else "Empty"
                            )
                        )
                    },
                    onOptionClicked = {
                        model.reportOptionClicked.value = true
                    },
                    onNewReportClicked = {
                        navController.navigate(
                            Destinations.NewTrendReport.passId(
                                model.isShared,
                                model.surveyId
                            )
                        )
                    },
                    hideActions = model.jumpToQuestionClicked.value
                )
            } else {
                // Shown while detail is null; close, options and new report behave as in the
                // loaded bar, but its filter callback is empty.
                DefaultSummaryTopBar(
                    stringResource(R.string.trend_report),
                    onCloseClicked = {
                        navController.popBackStack()
                    },
                    onFilterClicked = {
                    },
                    onOptionClicked = {
                        model.reportOptionClicked.value = true
                    },
                    onNewReportClicked = {
                        navController.navigate(
                            Destinations.NewTrendReport.passId(
                                model.isShared,
                                model.surveyId
                            )
                        )
                    },
                    isEditMode = model.jumpToQuestionClicked.value
                )
            }
        },
    )
}
