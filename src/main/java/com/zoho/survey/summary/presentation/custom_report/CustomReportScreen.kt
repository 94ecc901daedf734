/*
 * Shows the custom report summary screen. On first entry it logs a view event, then hands layout
 * to SurveyReportBaseScreen with a top bar picked from view-model state. The flags
 * jumpToQuestionClicked and reportOptionClicked, the selectedIndex value and the loaded
 * reportDetail decide which bar is shown and what closing does. Report selection goes through the
 * view model, and the filter and new-report actions go through the NavHostController.
 */
package com.zoho.survey.summary.presentation.custom_report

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
import com.zoho.survey.summary.presentation.default_listing.DefaultSummaryTopBar
import com.zoho.survey.summary.presentation.default_listing.JumpToTopBar
import com.zoho.survey.summary.presentation.default_listing.SurveyReportBaseScreen
import org.json.JSONObject

@Composable
fun CustomReportScreen(
    navController: NavHostController,
    model: CustomViewModel = hiltViewModel()
) {

    val selectedIndexState = model.selectedIndex
    val reportDetail = model.reportDetail
    // Keyed on Unit, so this runs once per entry into composition, not on later index changes.
    // reportId is null if details are not loaded yet or the index is out of range.
    LaunchedEffect(key1 = Unit) {
        val props = JSONObject()
        // A failing put is reported and logged, and the event is still sent with whatever props
        // were set before the failure.
        try {
            props.put("name", SurveySummaryRepository.ReportType.Custom.type)
            props.put("surveyId", model.surveyId)
            props.put(
                "reportId",
                reportDetail.value?.customOnlyReports?.getOrNull(selectedIndexState.value)?.id
            )
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        AppticsUtil.trackEvent("v2_custom_report_view", "v2_report_view", props)
    }

    SurveyReportBaseScreen(navController = navController, model = model, {
        // Branch order matters: jump-to-question mode wins over a loaded report, and the default
        // bar appears only while reportDetail is null.
        when {
            model.jumpToQuestionClicked.value -> {
                JumpToTopBar {
                    // Leaving jump mode makes the next recomposition fall through to the later
                    // branches.
                    model.jumpToQuestionClicked.value = false
                }
            }
            reportDetail.value != null -> {
                CustomSummaryTopBar(
                    model,
                    titleValues = reportDetail.value?.customOnlyReports ?: listOf(),
                    selectedIndex = selectedIndexState.value,
                    defaultTitle = stringResource(if(model.jumpToQuestionClicked.value) R.string.select_question else R.string.custom_report),
                    onReportClicked = {
                        model.updateSelectedIndex(it)
                    },
                    onCloseClicked = {
                        when {
                            // Close dismisses the innermost open state first: jump mode, then
                            // report options. It pops the back stack only when neither is set.
                            model.jumpToQuestionClicked.value -> model.jumpToQuestionClicked.value =
                                false
                            model.reportOptionClicked.value -> model.reportOptionClicked.value=false
                            else -> navController.popBackStack()
                        }
                    },
                    onFilterClicked = {
                                      navController.navigate(
                                          Destinations.NewFilterList.passId(model.isShared,
                                          model.surveyId,
                                          model.getReportType().type,
                                          if(model.getFilterId()=="")  "Empty" else model.getFilterId()
                                      ))
                    },
                    onOptionClicked = {
                        model.reportOptionClicked.value = true
                    },
                    onNewReportClicked = {
                        navController.navigate(
                            Destinations.NewCustomReport.passId(model.isShared, model.surveyId)
                        )
                    },
                    hideActions = model.jumpToQuestionClicked.value
                )
            }
            else -> {
                // Fallback bar used before details arrive. Here the filter click does nothing, and
                // close always pops the back stack.
                DefaultSummaryTopBar(
                    title = stringResource(R.string.custom_report),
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
                            Destinations.NewCustomReport.passId(model.isShared, model.surveyId)
                        )
                    },
                    isEditMode = model.jumpToQuestionClicked.value
                )
            }
        }

    })
}
