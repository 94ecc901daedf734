package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.ToastUtils
import org.json.JSONObject

/**
 * Connects the view model to the screen and sends save or delete results back to the previous
 * navigation entry.
 */
@Composable
fun CreateSharedReportRoute(
    navController: NavController,
    model: CreateSharedReportViewModel = hiltViewModel()
) {
    // This collection pauses while the lifecycle is below STARTED, so the effects below react only
    // while the screen is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Ensures the save/delete result is handed back to the previous entry only once
    var isResultHandled by remember { mutableStateOf(false) }

    // With a Unit key this runs once per entry into composition, and it reads surveyId from
    // whatever state is current at that moment.
    LaunchedEffect(Unit) {
        AppticsUtil.trackEvent(
            "v2_save_shared_report",
            "v2_shared_report",
            JSONObject().apply { put("surveyId", uiState.surveyId) })
    }

    // This is keyed on the message text, so the same error twice in a row shows only one toast. An
    // empty message means no error.
    LaunchedEffect(key1 = uiState.errorMsg) {
        if (uiState.errorMsg.isNotEmpty()) {
            ToastUtils.showToast(context, uiState.errorMsg)
        }
    }

    LaunchedEffect(key1 = uiState.isReportSaved) {
        // The isResultHandled check matters because a second popBackStack would also remove the
        // screen below, so only the first of save or delete is reported.
        if (uiState.isReportSaved && !isResultHandled) {
            isResultHandled = true
            // The result is written before popping, because after the pop previousBackStackEntry
            // no longer points at the caller. With no previous entry nothing is stored, but the
            // pop still runs.
            navController.previousBackStackEntry?.savedStateHandle?.apply {
                set("id", uiState.reportId)
                set("name", uiState.reportName)
                set("edit", uiState.isEditMode)
            }
            navController.popBackStack()
        }
    }

    LaunchedEffect(key1 = uiState.isReportDeleted) {
        if (uiState.isReportDeleted && !isResultHandled) {
            isResultHandled = true
            // The same keys as a save are sent, plus "isDelete" set to true, so the caller can
            // tell a deletion from a save.
            navController.previousBackStackEntry?.savedStateHandle?.apply {
                set("id", uiState.reportId)
                set("name", uiState.reportName)
                set("edit", uiState.isEditMode)
                set("isDelete", true)
            }
            navController.popBackStack()
        }
    }

    val reportTypeValues = model.reportTypeValues
    val allowTextRespValues = model.allowTextRespValues
    val individualRespValues = model.individualRespValues
    val permissionValues = model.permissionValues

    CreateSharedReportScreen(
        uiState = uiState,
        reportTypeValues = reportTypeValues,
        allowTextRespValues = allowTextRespValues,
        individualRespValues = individualRespValues,
        permissionValues = permissionValues,
        onClose = {
            navController.popBackStack()
        },
        onSave = {
            CommonUIOperations.hideKeyboard(context)
            model.saveReport()
        },
        onDelete = {
            CommonUIOperations.hideKeyboard(context)
            model.deleteReport()
        },
        updateName = { value ->
            model.updateName(value)
        },
        updateToEmails = { value ->
            model.updateToEmails(value)
        },
        updatePassword = { value ->
            model.updatePassword(value)
        },
        updateSendInvitation = { value ->
            model.updateSendInvitation(value)
        },
        onReportTypeClick = {
            model.showReportTypePopup()
        },
        onReportTypeSelected = { index ->
            model.setReportType(index)
        },
        onPopupDismissed = {
            model.dismissReportTypePopup()
        },
        onAllowTextRespClick = {
            model.showAllowTextRespPopup()
        },
        onAllowTextRespSelected = { index ->
            model.setAllowTextResponse(index.toBoolean())
        },
        onAllowTextRespPopupDismissed = {
            model.dismissAllowTextRespPopup()
        },
        onMultiLanguageClick = {
            model.showMultiLanguagePopup()
        },
        onMultiLanguageSelected = { index ->
            model.setMultipleLanguageEnabled(index.toBoolean())
        },
        onMultiLanguagePopupDismissed = {
            model.dismissMultiLanguagePopup()
        },
        onIndDisplayTypeClick = {
            model.showIndDisplayTypePopup()
        },
        onIndDisplayTypeSelected = { index ->
            model.setDisplayType(index)
        },
        onIndDisplayTypePopupDismissed = {
            model.dismissIndDisplayTypePopup()
        },
        onReportListClick = {
            model.showReportListPopup()
        },
        onReportListSelected = { first, second ->
            model.setReportView(first, second)
        },
        onReportListPopupDismissed = {
            model.dismissReportListPopup()
        },
        onFilterListClick = {
            model.showFilterListPopup()
        },
        onFilterListSelected = { first, second ->
            model.setFilter(first, second)
        },
        onFilterListPopupDismissed = {
            model.dismissFilterListPopup()
        },
        onPermissionClick = {
            model.showPermissionPopup()
        },
        onPermissionSelected = { index ->
            model.setPermission(index)
        },
        onPermissionPopupDismissed = {
            model.dismissPermissionPopup()
        }
    )
}
