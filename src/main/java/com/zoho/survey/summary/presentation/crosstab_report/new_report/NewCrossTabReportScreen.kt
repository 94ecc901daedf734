/*
 * Shows the shared report editor in cross-tab mode, backed by a Hilt-provided view model, and
 * records one analytics event when the screen first enters composition.
 */
package com.zoho.survey.summary.presentation.crosstab_report.new_report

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

@Composable
fun NewCrossTabReportScreen(
    navController: NavHostController,
    model: NewCrossTabReportViewModel =  hiltViewModel(),
) {
    // Recomposes whenever the view model's state changes, and collection pauses while the
    // lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Runs once per entry into composition, so the id is whatever reportInfo holds at that moment;
    // a null id means put removes the "id" key.
    LaunchedEffect(Unit) {
        val map = JSONObject().apply {
            // If put throws, the failure is logged and reported, and the event still goes out with
            // whatever keys were added.
            try {
                put("edit", model.isEditMode)
                put("id", uiState.reportInfo?.id)
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }
        }
        AppticsUtil.trackEvent("v2_create_crosstab_report", "v2_report_create", map)
    }

    // The callbacks are method references, so edits in the shared screen update the view model and
    // return through uiState.
    NewReportScreen(
        navController = navController,
        uiState = uiState,
        isEditMode = model.isEditMode,
        isTimeline = false,
        isCrossTab = true,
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
        screenName = stringResource(R.string.crosstab_report_text)
    )

}
