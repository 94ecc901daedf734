/*
 * Shows the screen for creating or editing a custom report by passing NewCustomReportViewModel's
 * state and update methods to the shared NewReportScreen. State comes from the view model's
 * uiState, and each user action goes back to the same view model as a method reference. On first
 * composition it sends one analytics event carrying the edit flag and the report id.
 */
package com.zoho.survey.summary.presentation.custom_report.new_report

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.R
import com.zoho.survey.summary.presentation.new_report.NewReportScreen
import org.json.JSONObject

@Composable
fun NewCustomReportScreen(
    navController: NavHostController,
    model: NewCustomReportViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so collection pauses while the screen is below STARTED.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // Passed as isTimeline and isCrossTab below, so both are always false on this screen.
    val showGrid = false
    val allowedTypes = false
    // Keyed on Unit, so this runs once when the screen enters composition, not on each state
    // change. The id is whatever the state holds then, and it is null if reportInfo has not
    // loaded.
    LaunchedEffect(Unit) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("edit", model.isEditMode)
            jsonObject.put("id", uiState.value.reportInfo?.id)
        } catch (ex: Exception) {
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
        // Called outside the try, so the event is tracked even when building the payload failed.
        AppticsUtil.trackEvent("v2_create_custom_report", "v2_report_create", jsonObject)
    }
    NewReportScreen(
        // Common
        navController = navController,
        uiState = uiState.value,
        isEditMode = model.isEditMode,
        isTimeline = showGrid,
        isCrossTab = allowedTypes,

        // Functions
        getQuestionDetailsById = model::getQuestionDetailsById,
        onDeleteClicked = model::deleteReport,
        onSaveClicked = model::saveReport,
        updateName = model::updateName,
        updateShowDaysCount = model::updateShowDaysCount,
        updateStartDate = model::updateStartDate,
        updateEndDate = model::updateEndDate,
        updateIntervalCount = model::updateIntervalCount,
        updateIntervalType = model::updateIntervalType,
        updateRowSelection = model::updateRowSelection,
        toggleAllSelections = model::toggleAllSelections,
        updatePageSelection = model::updatePageSelection,
        updateQuestionSelection = model::updateQuestionSelection,
        updateChartStatus = model::updateChartStatus,
        toggleSurveyVisitsCount = model::toggleSurveyVisitsCount,
        toggleTotalCount = model::toggleTotalCount,
        toggleCompletedCount = model::toggleCompletedCount,
        togglePartialCount = model::togglePartialCount,

        // String Resources
        screenName = stringResource(R.string.custom_report)
    )
}
