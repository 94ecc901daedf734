package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.summary.R
import com.zoho.survey.summary.presentation.scheduled_reports.ScheduleReportCreateTopBar
import com.zoho.survey.summary.presentation.scheduled_reports.popup.ReportTypePopup
import com.zoho.survey.summary.presentation.scheduled_reports.popup.FilterListPopup
import com.zoho.survey.summary.presentation.scheduled_reports.popup.ReportListPopup

@Composable
fun CreateSharedReportForm(
    uiState: CreateSharedReportUiState,
    contentPadding: PaddingValues,
    onNameChange: (String) -> Unit,
    onEmailsChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSendInvitationChange: (Boolean) -> Unit,
    onShowReportTypePopup: () -> Unit,
    onShowAllowTextRespPopup: () -> Unit,
    onShowMultiLangPopup: () -> Unit,
    onShowIndDisplayTypePopup: () -> Unit,
    onShowReportListPopup: () -> Unit,
    onShowFilterListPopup: () -> Unit,
    onShowPermissionPopup: () -> Unit
) {
    // Background is applied before the Scaffold padding and the navigation-bar insets, so the
    // screen colour also fills the area those insets reserve. Only the content is pushed inward.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorResource.getScreenBackgroundColor())
            .padding(contentPadding)
            .windowInsetsPadding(WindowInsets.navigationBars),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(
            start = 12.dp,
            end = 12.dp,
            top = 6.dp,
            bottom = 6.dp
        )
    ) {
        // The whole form is a single lazy item, so every field is composed together and none is
        // recycled on its own while scrolling.
        item {
            // This can be null. The report-type dropdown then gets a null label.
            val scheduleReportDetail = uiState.shareReportDetail
            Column {

                // Name Field
                ScheduleReportCreateCommonWidget.ScheduleReportCompTextField(
                    stringResource(R.string.header_shared_as),
                    uiState.name,
                    onNameChange,
                    "ScheduleReportNameField",
                    KeyboardType.Text
                )

                // Report Type
                ScheduleReportCreateCommonWidget.ScheduleReportCompDropDown(
                    stringResource(R.string.title_report_type),
                    uiState.isReportTypePopUpVisible.toString(),
                    onShowReportTypePopup,
                    scheduleReportDetail?.reportTypeValues?.typeList?.get(scheduleReportDetail.reportTypeValues.values.indexOf(uiState.reportType)),
                    "scheduleReportTypeDropDown"
                )

                // Allow Text Response
                ScheduleReportCreateCommonWidget.ScheduleReportCompDropDown(
                    stringResource(R.string.header_allow_text_response),
                    uiState.isAllowTextRespPopupVisible.toString(),
                    onShowAllowTextRespPopup,
                    if (uiState.allowTextResponse) stringResource(R.string.alert_yes) else stringResource(R.string.alert_no),
                    "allowTextRespDropDown"
                )

                // Multiple Language Enabled
                ScheduleReportCreateCommonWidget.ScheduleReportCompDropDown(
                    stringResource(R.string.content_multi_lang_enabled),
                    uiState.isMultiLanguagePopupVisible.toString(),
                    onShowMultiLangPopup,
                    if (uiState.multipleLanguageEnabled) stringResource(R.string.alert_yes) else stringResource(R.string.alert_no),
                    "multiLangDropDown"
                )

                // Individual Display Type
                ScheduleReportCreateCommonWidget.ScheduleReportCompDropDown(
                    stringResource(R.string.option_input_answers_display_type),
                    uiState.isIndDisplayTypePopupVisible.toString(),
                    onShowIndDisplayTypePopup,
                    if (uiState.displayType == "all") stringResource(R.string.all_questions) else if (uiState.displayType == "shown") stringResource(R.string.shown_questions) else stringResource(R.string.answered_questions),
                    "IndDisplayTypeDropDown"
                )

                // Report views to embed
                val reportViewToView = uiState.reportViewToView

                // The local copy lets reportViewToView be used as non-null after the check. The
                // selector needs both the visibility flag and loaded view data.
                if (uiState.isViewVisible && reportViewToView != null) {
                    ScheduleReportCreateCommonWidget.ScheduleReportCompMultipleSelection(
                        title = stringResource(R.string.title_select_report_to_embed),
                        selectedList = reportViewToView.selectedViewToShow,
                        listItem = reportViewToView.viewList?.viewsList.orEmpty(),
                        contentDescription = "ReportViewToShowDropDown",
                        onClick = onShowReportListPopup
                    )
                }

                // Show Filter List
                if (uiState.isFilterVisible && uiState.isShowFilter) {
                    // The filter list can be null here and is passed through unchanged. The filter
                    // popup, by contrast, only opens when the response is present.
                    ScheduleReportCreateCommonWidget.ScheduleReportCompMultipleSelection(
                        title = stringResource(R.string.title_select_filter_to_embed),
                        selectedList = uiState.selectedFilterToShow,
                        listItem = uiState.filterList?.response,
                        contentDescription = "FilterViewToShowDropDown",
                        onClick = onShowFilterListPopup
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Every known permission label is "share_to", a space, then the target string.
                // Both "private" and "none" show the private label, and any other value shows an
                // empty label.
                ScheduleReportCreateCommonWidget.ScheduleReportCompDropDown(
                    stringResource(R.string.title_permissions),
                    uiState.isPermissionPopupVisible.toString(),
                    onShowPermissionPopup,
                    when (uiState.permission) {
                        "public" -> {
                            stringResource(R.string.share_to) + " " + stringResource(R.string.share_public)
                        }
                        "organization" -> {
                            stringResource(R.string.share_to) + " " + stringResource(R.string.share_org)
                        }
                        "private", "none" -> {
                            stringResource(R.string.share_to) + " " + stringResource(R.string.share_private)
                        }
                        "private_password" -> {
                            stringResource(R.string.share_to) + " " + stringResource(R.string.share_private_with_password)
                        }
                        else -> ""
                    },
                    "PermissionDropDown"
                )

                if(uiState.permission == "organization"){
                    Spacer(modifier = Modifier.height(16.dp))

                    ScheduleReportCreateCommonWidget.ScheduleReportCompTextField(
                        stringResource(R.string.alert_password_placeholder),
                        uiState.password,
                        onPasswordChange,
                        "PasswordField",
                        KeyboardType.Text
                    )
                }

                // The invitation switch appears only for "organization" and "public". For other
                // permissions sendInvitationMail keeps its value but cannot be toggled here.
                if (uiState.permission == "organization" || uiState.permission == "public") {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) gives the label all the width the switch does not use. A long
                        // translation wraps instead of pushing the switch off screen.
                        Text(
                            text = stringResource(R.string.send_invitation_via_mail),
                            style = TextStyle(
                                fontSize = FontSizeUtils.getFontSize(11),
                                color = ColorResource.getPrimaryTxtColor(),
                                fontWeight = FontWeight.Bold
                            ),
                            modifier = Modifier.weight(1f)
                        )

                        // The thumb is white in both states and the unchecked border is
                        // transparent, so only the track colour shows the state.
                        Switch(
                            checked = uiState.sendInvitationMail,
                            onCheckedChange = onSendInvitationChange,
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = Color.White,
                                checkedTrackColor = ColorResource.getAnalyticColor(),
                                uncheckedThumbColor = Color.White,
                                uncheckedTrackColor = ColorResource.getSecondaryTxtColor(),
                                uncheckedBorderColor = Color.Transparent
                            )
                        )
                    }
                }

                // Trailing gap so the last row does not sit flush against the list's bottom
                // padding.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Stateless screen: every value comes from uiState and every change goes out through a callback.
 * Each popup is composed while its flag in uiState is true. It disappears only when a callback
 * changes that flag.
 */
@Composable
fun CreateSharedReportScreen(
    uiState: CreateSharedReportUiState,
    reportTypeValues: List<String>,
    allowTextRespValues: List<String>,
    individualRespValues: List<String>,
    permissionValues: List<String>,
    onClose:() -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
    onNameChange: (String) -> Unit,
    onEmailsChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSendInvitationChange: (Boolean) -> Unit,
    onShowReportTypePopup: () -> Unit,
    onReportTypeSelected: (String) -> Unit,
    onDismissReportTypePopup: () -> Unit,
    onShowAllowTextRespPopup: () -> Unit,
    onAllowTextRespSelected: (String) -> Unit,
    onDismissAllowTextRespPopup: () -> Unit,
    onShowMultiLangPopup: () -> Unit,
    onMultiLangSelected: (String) -> Unit,
    onDismissMultiLangPopup: () -> Unit,
    onShowIndDisplayTypePopup: () -> Unit,
    onDisplayTypeSelected: (String) -> Unit,
    onDismissIndDisplayTypePopup: () -> Unit,
    onShowReportListPopup: () -> Unit,
    onReportViewSelected: (String, String) -> Unit,
    onDismissReportListPopup: () -> Unit,
    onShowFilterListPopup: () -> Unit,
    onFilterSelected: (String, String) -> Unit,
    onDismissFilterListPopup: () -> Unit,
    onShowPermissionPopup: () -> Unit,
    onPermissionSelected: (String) -> Unit,
    onDismissPermissionPopup: () -> Unit
) {
    // Popups
    if (uiState.isReportTypePopUpVisible){
        // Labels are resolved here from string resources. The raw option values come from the
        // caller in reportTypeValues, and selectedValue is the raw uiState.reportType.
        ReportTypePopup(
            values = listOf(
                stringResource(R.string.report_title_summary),
                stringResource(R.string.report_title_individual),
                stringResource(R.string.all)
            ),
            modelValue = reportTypeValues,
            onDismiss = onDismissReportTypePopup,
            onSelect = onReportTypeSelected,
            selectedValue = uiState.reportType
        )
    }
    // selectedValue is the Boolean as text, so it is always "true" or "false".
    if (uiState.isAllowTextRespPopupVisible) {
        ReportTypePopup(
            values = listOf(
                stringResource(R.string.alert_yes),
                stringResource(R.string.alert_no)
            ),
            modelValue = allowTextRespValues,
            onDismiss = onDismissAllowTextRespPopup,
            onSelect = onAllowTextRespSelected,
            selectedValue = uiState.allowTextResponse.toString()
        )
    }
    if (uiState.isMultiLanguagePopupVisible){
        ReportTypePopup(
            values = listOf(
                stringResource(R.string.alert_yes),
                stringResource(R.string.alert_no)
            ),
            modelValue = allowTextRespValues,
            onDismiss = onDismissMultiLangPopup,
            onSelect = onMultiLangSelected,
            selectedValue = uiState.multipleLanguageEnabled.toString()
        )
    }

    // Labels follow the same order as the form's display-type mapping: all, shown, answered.
    if (uiState.isIndDisplayTypePopupVisible){
        ReportTypePopup(
            values = listOf(
                stringResource(R.string.all_questions),
                stringResource(R.string.shown_questions),
                stringResource(R.string.answered_questions)
            ),
            modelValue = individualRespValues,
            onDismiss = onDismissIndDisplayTypePopup,
            onSelect = onDisplayTypeSelected,
            selectedValue = uiState.displayType
        )
    }

    // Each option label is "share_to" plus a space plus the target, built the same way as the
    // permission dropdown in the form.
    if (uiState.isPermissionPopupVisible){
        ReportTypePopup(
            values = listOf(
                stringResource(R.string.share_to) + " " + stringResource(R.string.share_private),
                stringResource(R.string.share_to) + " " + stringResource(R.string.share_org),
                stringResource(R.string.share_to) + " " + stringResource(R.string.share_public),
                stringResource(R.string.share_to) + " " + stringResource(R.string.share_public_with_password),
            ),
            modelValue = permissionValues,
            onDismiss = onDismissPermissionPopup,
            onSelect = onPermissionSelected,
            selectedValue = uiState.permission
        )
    }

    // An open flag without reportDetail shows nothing, because the popup needs the report views to
    // list.
    if (uiState.isReportListPopupVisible && uiState.reportDetail != null){
        ReportListPopup(
            reportDetail = uiState.reportDetail,
            onDismiss = onDismissReportListPopup,
            onSelect = onReportViewSelected,
            selectedValue = uiState.reportViewId
        )
    }

    // The flag alone is not enough. Nothing is shown until filterList and its response are both
    // non-null.
    if (uiState.isFilterListPopupVisible){
        uiState.filterList?.response?.let {
            FilterListPopup(
                filters = it,
                onDismiss = onDismissFilterListPopup,
                onSelect = onFilterSelected,
                selectedValue = uiState.filterId
            )
        }
    }

    // The popups above are composed outside the Scaffold. They can appear even while the loading
    // screen replaces the form.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            ScheduleReportCreateTopBar(
                title = stringResource(R.string.title_activity_shared_reports),
                isEditMode = uiState.isEditMode,
                onBack = onClose,
                onSave = onSave,
                onDelete = onDelete
            )
        }
    ) { padding ->
        if (uiState.isLoading) {
            // While loading, the form is not composed at all, so none of its fields or callbacks
            // are active.
            LoadingScreen()
        } else {
            // Scaffold's padding is forwarded so the list starts below the top bar.
            CreateSharedReportForm(
                uiState = uiState,
                contentPadding = padding,
                onNameChange = onNameChange,
                onEmailsChange = onEmailsChange,
                onPasswordChange = onPasswordChange,
                onSendInvitationChange = onSendInvitationChange,
                onShowReportTypePopup = onShowReportTypePopup,
                onShowAllowTextRespPopup = onShowAllowTextRespPopup,
                onShowMultiLangPopup = onShowMultiLangPopup,
                onShowIndDisplayTypePopup = onShowIndDisplayTypePopup,
                onShowReportListPopup = onShowReportListPopup,
                onShowFilterListPopup = onShowFilterListPopup,
                onShowPermissionPopup = onShowPermissionPopup
            )
        }
    }
}
