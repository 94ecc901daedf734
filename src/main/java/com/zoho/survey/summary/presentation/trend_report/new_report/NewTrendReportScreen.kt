package com.zoho.survey.summary.presentation.trend_report.new_report

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.R
import com.zoho.survey.summary.presentation.new_report.NewReportScreen
import org.json.JSONObject

/**
 * A screen composable for creating a new trend report.
 *
 * This composable serves as the main UI component for trend report creation and editing.
 * It handles analytics tracking and delegates UI rendering to [NewReportScreen]
 * with trend-specific configurations.
 *
 * The composable follows the Compose + Hilt architecture pattern:
 * - Uses [hiltViewModel] for dependency injection.
 * - Collects UI state from [collectAsStateWithLifecycle].
 * - Delegates business logic to [NewTrendReportViewModel].
 *
 * @param navController Navigation controller for screen transitions.
 * @param model The [NewTrendReportViewModel] that manages trend report state and operations.
 */
@Composable
fun NewTrendReportScreen(
    navController: NavHostController,
    model: NewTrendReportViewModel = hiltViewModel()
) {
    val state by model.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the event is sent once each time the screen enters composition, not on
    // every state change. The id is read from the state at that moment, so it may still be null if
    // the report has not loaded yet.
    LaunchedEffect(Unit) {
        val jsonObject = JSONObject()

        // A failing put is only logged, and the event is still tracked with whatever fields were
        // added.
        try {
            jsonObject.put("edit", model.isEditMode)
            // org.json drops the key when the value is null, so a null id leaves no "id" field.
            jsonObject.put("id", state.reportInfo?.id)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

        AppticsUtil.trackEvent(
            "v2_create_trend_report",
            "v2_report_create",
            jsonObject
        )
    }

    val editMode = model.isEditMode

    // The trend flag is fixed to true and the matrix flag to false for this screen.
    return NewReportScreen(
        navController = navController,
        uiState = state,
        isEditMode = editMode,
        isTimeline = true,
        isCrossTab = false,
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
        screenName = stringResource(id = R.string.trend_report)
    )
}
