/*
 * Builds the Compose screen for creating or editing a shared report of a survey.
 * CreateSharedReportRoute collects the view model's uiState, forwards each user action to the view
 * model through a callback, and reacts to state changes. It shows a toast for errors and, once a
 * save or delete succeeds, writes the result into the previous back stack entry's savedStateHandle
 * and pops back. CreateSharedReportScreen holds no state of its own: it shows whichever option
 * popup the state marks visible and, under a top bar, either a loading view or the form. The form
 * and its sections choose which rows and which permission block to show from plain string values
 * in the state, such as the report type and the permission.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.presentation.scheduled_reports.ScheduleReportCreateTopBar
import com.zoho.survey.summary.presentation.scheduled_reports.popup.FilterListPopup
import com.zoho.survey.summary.presentation.scheduled_reports.popup.ReportListPopup
import com.zoho.survey.summary.presentation.scheduled_reports.popup.ReportTypePopup

/**
 * Entry point bound to navigation. It gets the view model from Hilt and turns its uiState flow
 * into Compose state that is collected only while the lifecycle is at least started. It then wires
 * the side effects and the callbacks. The popup value lists are read from the view model on each
 * recomposition and passed down unchanged.
 */
@Composable
fun CreateSharedReportRoute(
    navController: NavController,
    model: CreateSharedReportViewModel = hiltViewModel()
) {
    // Every read of uiState below sees the latest collected value, so each state change recomposes
    // this route and restarts any effect whose key changed.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Ensures the save/delete result is handed back to the previous entry only once
    var isResultHandled by remember { mutableStateOf(false) }

    // Keyed on Unit, so the analytics event fires once when the route enters composition and not
    // on later recompositions. The surveyId sent is whatever the state holds at that first run.
    LaunchedEffect(Unit) {
        AppticsUtil.trackEvent(
            "v2_save_shared_report",
            "v2_shared_report",
            JSONObject().apply { put("surveyId", uiState.surveyId) })
    }

    // Keyed on the message text, so a new non-empty message shows one toast. Setting the same text
    // twice in a row does not restart the effect, and an empty string shows nothing.
    LaunchedEffect(key1 = uiState.errorMsg) {
        if (uiState.errorMsg.isNotEmpty()) {
            ToastUtils.showToast(context, uiState.errorMsg)
        }
    }

    // Runs whenever isReportSaved changes. Because isResultHandled is shared with the delete
    // branch, only the first of save or delete hands a result back. The previous screen therefore
    // never gets two results or a second pop from this entry.
    LaunchedEffect(key1 = uiState.isReportSaved) {
        if (uiState.isReportSaved && !isResultHandled) {
            isResultHandled = true
            // The keys are written into the previous entry's own savedStateHandle. If there is no
            // previous entry, nothing is written, but popBackStack on the next step still runs.
            navController.previousBackStackEntry?.savedStateHandle?.apply {
                set("id", uiState.reportId)
                set("name", uiState.reportName)
                set("edit", uiState.isEditMode)
            }
            // The handle is filled before popping, so the values are already in place when the
            // previous destination becomes current again.
            navController.popBackStack()
        }
    }

    // Same handoff as the save branch, plus "isDelete" set to true, which only this branch writes.
    // It is guarded by the same isResultHandled flag.
    LaunchedEffect(key1 = uiState.isReportDeleted) {
        if (uiState.isReportDeleted && !isResultHandled) {
            isResultHandled = true
            navController.previousBackStackEntry?.savedStateHandle?.apply {
                set("id", uiState.reportId)
                set("name", uiState.reportName)
                set("edit", uiState.isEditMode)
                set("isDelete", true)
            }
            navController.popBackStack()
        }
    }

    // These lists hold the strings sent back when a popup option is chosen. The matching display
    // labels are built from string resources inside CreateSharedReportScreen.
    val reportTypeValues = model.reportTypeValues
    val allowTextRespValues = model.allowTextRespValues
    val individualRespValues = model.individualRespValues
    val permissionValues = model.permissionValues

    // Each lambda only forwards to the view model. Save and delete hide the keyboard before
    // calling it. Popup choices arrive as strings. The text-response and multi-language choices
    // are converted with String.toBoolean(), which gives true only for "true" in any letter case,
    // so for example "yes" becomes false.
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
        onNameChange = { value ->
            model.updateName(value)
        },
        onEmailsChange = { value ->
            model.updateToEmails(value)
        },
        onPasswordChange = { value ->
            model.updatePassword(value)
        },
        onSendInvitationChange = { value ->
            model.updateSendInvitation(value)
        },
        onShowReportTypePopup = {
            model.showReportTypePopup()
        },
        onReportTypeSelected = { index ->
            model.setReportType(index)
        },
        onDismissReportTypePopup = {
            model.dismissReportTypePopup()
        },
        onShowAllowTextRespPopup = {
            model.showAllowTextRespPopup()
        },
        onAllowTextRespSelected = { index ->
            model.setAllowTextResponse(index.toBoolean())
        },
        onDismissAllowTextRespPopup = {
            model.dismissAllowTextRespPopup()
        },
        onShowMultiLangPopup = {
            model.showMultiLanguagePopup()
        },
        onMultiLangSelected = { index ->
            model.setMultipleLanguageEnabled(index.toBoolean())
        },
        onDismissMultiLangPopup = {
            model.dismissMultiLanguagePopup()
        },
        onShowIndDisplayTypePopup = {
            model.showIndDisplayTypePopup()
        },
        onDisplayTypeSelected = { index ->
            model.setDisplayType(index)
        },
        onDismissIndDisplayTypePopup = {
            model.dismissIndDisplayTypePopup()
        },
        onShowReportListPopup = {
            model.showReportListPopup()
        },
        onReportViewSelected = { first, second ->
            model.setReportView(first, second)
        },
        onDismissReportListPopup = {
            model.dismissReportListPopup()
        },
        onShowFilterListPopup = {
            model.showFilterListPopup()
        },
        onFilterSelected = { first, second ->
            model.setFilter(first, second)
        },
        onDismissFilterListPopup = {
            model.dismissFilterListPopup()
        },
        onShowPermissionPopup = {
            model.showPermissionPopup()
        },
        onPermissionSelected = { index ->
            model.setPermission(index)
        },
        onDismissPermissionPopup = {
            model.dismissPermissionPopup()
        }
    )
}

/**
 * Holds no state: every value comes from uiState and every action leaves through a lambda. Popups
 * are composed ahead of the Scaffold whenever their visibility flag is set. If several flags are
 * true at once, several popups are composed.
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
        // The labels are listed in summary, individual, all order, next to reportTypeValues.
        // selectedVal is the current report type string, and a chosen value goes out through
        // onReportTypeSelected.
        ReportTypePopup(
            labels = listOf(
                stringResource(R.string.report_title_summary),
                stringResource(R.string.report_title_individual),
                stringResource(R.string.all)
            ),
            values = reportTypeValues,
            onDismiss = onDismissReportTypePopup,
            onOptionClicked = onReportTypeSelected,
            selectedVal = uiState.reportType
        )
    }
    // selectedVal carries the Boolean as the string "true" or "false". The chosen value comes back
    // as a string, and the route turns it back into a Boolean with toBoolean().
    if (uiState.isAllowTextRespPopupVisible) {
        ReportTypePopup(
            labels = listOf(
                stringResource(R.string.alert_yes),
                stringResource(R.string.alert_no)
            ),
            values = allowTextRespValues,
            onDismiss = onDismissAllowTextRespPopup,
            onOptionClicked = onAllowTextRespSelected,
            selectedVal = uiState.allowTextResponse.toString()
        )
    }
    // Reuses the yes/no labels and allowTextRespValues from the text-response popup. Only the
    // dismiss callback, the select callback and the selected value, here multipleLanguageEnabled
    // as a string, differ.
    if (uiState.isMultiLanguagePopupVisible){
        ReportTypePopup(
            labels = listOf(
                stringResource(R.string.alert_yes),
                stringResource(R.string.alert_no)
            ),
            values = allowTextRespValues,
            onDismiss = onDismissMultiLangPopup,
            onOptionClicked = onMultiLangSelected,
            selectedVal = uiState.multipleLanguageEnabled.toString()
        )
    }

    // The labels are listed in all, shown, answered order, next to individualRespValues.
    // selectedVal is the current displayType string.
    if (uiState.isIndDisplayTypePopupVisible){
        ReportTypePopup(
            labels = listOf(
                stringResource(R.string.all_questions),
                stringResource(R.string.shown_questions),
                stringResource(R.string.answered_questions)
            ),
            values = individualRespValues,
            onDismiss = onDismissIndDisplayTypePopup,
            onOptionClicked = onDisplayTypeSelected,
            selectedVal = uiState.displayType
        )
    }

    // Each label joins the share-to text and a permission name with one space. They are listed in
    // private, org, public, public-with-password order, paired with permissionValues.
    if (uiState.isPermissionPopupVisible){
        ReportTypePopup(
            labels = listOf(
                stringResource(R.string.share_to) + " " + stringResource(R.string.share_private),
                stringResource(R.string.share_to) + " " + stringResource(R.string.share_org),
                stringResource(R.string.share_to) + " " + stringResource(R.string.share_public),
                stringResource(R.string.share_to) + " " + stringResource(R.string.share_public_with_password),
            ),
            values = permissionValues,
            onDismiss = onDismissPermissionPopup,
            onOptionClicked = onPermissionSelected,
            selectedVal = uiState.permission
        )
    }

    // The popup needs a loaded reportDetail to list views. When the flag is set but reportDetail
    // is null, nothing is shown and the flag stays as it is.
    if (uiState.isReportListPopupVisible && uiState.reportDetail != null){
        ReportListPopup(
            reportDetail = uiState.reportDetail,
            onDismiss = onDismissReportListPopup,
            onSelected = onReportViewSelected,
            selected = uiState.reportViewId
        )
    }

    // Composed only when the flag is set and filterList.response is non-null. Otherwise the flag
    // can be true with nothing on screen until the view model dismisses it.
    if (uiState.isFilterListPopupVisible){
        uiState.filterList?.response?.let {
            FilterListPopup(
                filterList = it,
                onDismiss = onDismissFilterListPopup,
                onOptionClicked = onFilterSelected,
                selectedVal = uiState.filterId
            )
        }
    }

    // The top bar's create action maps to onSave and its delete action to onDelete, with delete
    // offered only in edit mode. navigationBarsPadding keeps the whole scaffold clear of the
    // system navigation bar.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            ScheduleReportCreateTopBar(
                title = stringResource(R.string.title_activity_shared_reports),
                showDelete = uiState.isEditMode,
                onCloseClicked = onClose,
                onReportCreate = onSave,
                onReportDelete = onDelete
            )
        }
    ) { padding ->
        if (uiState.isLoading) {
            // While loading, the form leaves composition. Its remembered scroll state is created
            // inside the form, so scrolling starts again from the top when loading ends.
            LoadingScreen()
        } else {
            // The Scaffold's inner padding is passed on as values, so the form is laid out below
            // the top bar.
            CreateSharedReportForm(
                state = uiState,
                values = padding,
                onReportNameChange = onNameChange,
                onEmailsChange = onEmailsChange,
                onPasswordChange = onPasswordChange,
                onSendInvitationChange = onSendInvitationChange,
                onReportTypeClick = onShowReportTypePopup,
                onAllowTextResponseClick = onShowAllowTextRespPopup,
                onMultiLanguageClick = onShowMultiLangPopup,
                onDisplayTypeClick = onShowIndDisplayTypePopup,
                onViewNameClick = onShowReportListPopup,
                onFilterClick = onShowFilterListPopup,
                onPermissionClick = onShowPermissionPopup
            )
        }
    }
}

// Lays out the report settings column: the report name, the report option rows,
// and the sharing permission section that changes with the chosen permission.
@Composable
private fun CreateSharedReportForm(
    state: CreateSharedReportUiState,
    values: PaddingValues,
    onReportNameChange: (String) -> Unit,
    onEmailsChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSendInvitationChange: (Boolean) -> Unit,
    onReportTypeClick: () -> Unit,
    onAllowTextResponseClick: () -> Unit,
    onMultiLanguageClick: () -> Unit,
    onDisplayTypeClick: () -> Unit,
    onViewNameClick: () -> Unit,
    onFilterClick: () -> Unit,
    onPermissionClick: () -> Unit
) {
    // The Scaffold padding comes before verticalScroll, so the scrolling area starts below the top
    // bar. The background comes after the scroll modifier, so it covers the scrolled content and
    // moves with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxHeight()
            .padding(values)
            .verticalScroll(rememberScrollState())
            .background(colorResource(com.zoho.survey.surveylist.R.color.default_bg)))
    {
        // ------ Report Name ------
        ReportNameSection(
            reportName = state.reportName,
            isError = state.isError,
            errorMessage = state.nameErrorMsg,
            onNameChange = onReportNameChange
        )

        // ------ Report Options ------
        Column(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 0.dp)
                .defaultMinSize(minHeight = 70.dp)
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // All / Summary / Individual
            ReportOptionRow(
                label = stringResource(R.string.choose_report_title),
                value = stringResource(
                    when (state.reportType) {
                        "summary" -> R.string.report_title_summary
                        "individual" -> R.string.report_title_individual
                        else -> R.string.all
                    }
                ),
                onClick = onReportTypeClick
            )

            // Summary report view options as children — visible unless the report type is individual
            if (state.reportType != "individual") {
                // Rows for "summary", "individual" and "all" as traced through the two checks.
                // With "all", both checks pass, so the summary view, text-response and
                // individual-view rows all show. With "summary", only these two rows show. With
                // "individual", only the individual-view row shows. Any other value behaves like
                // "all".
                ReportOptionRow(
                    label = stringResource(R.string.select_summary_report),
                    value = state.viewName,
                    onClick = onViewNameClick
                )
                // The Boolean is shown as the yes or no string, and the row opens the
                // text-response popup.
                ReportOptionRow(
                    label = stringResource(R.string.allow_text_responses),
                    value = stringResource(
                        if (state.allowTextResponse) R.string.alert_yes else R.string.alert_no
                    ),
                    onClick = onAllowTextResponseClick
                )
            }

            // Individual response view options as children — visible unless the report type is summary
            if (state.reportType != "summary") {
                // Unknown display types fall back to the shown-questions label. For example,
                // "shown" or an empty string both read as shown questions, while only "all" and
                // "answered" get their own labels.
                ReportOptionRow(
                    label = stringResource(R.string.ind_resp_view),
                    value = stringResource(
                        when (state.displayType) {
                            "all" -> R.string.all_questions
                            "answered" -> R.string.answered_questions
                            else -> R.string.shown_questions
                        }
                    ),
                    onClick = onDisplayTypeClick
                )
            }

            // Select Filter
            ReportOptionRow(
                label = stringResource(R.string.select_a_filter),
                value = state.filterName,
                onClick = onFilterClick
            )

            // Multi Language Support
            ReportOptionRow(
                label = stringResource(R.string.multi_language_support),
                value = stringResource(
                    if (state.multipleLanguageEnabled) R.string.alert_yes else R.string.alert_no
                ),
                onClick = onMultiLanguageClick
            )

            // Share Permission
            ReportOptionRow(
                label = stringResource(R.string.share_permission),
                value = stringResource(R.string.share_to) + " " + stringResource(
                    when (state.permission) {
                        "public_with_password" -> R.string.share_public_with_password
                        "private" -> R.string.share_private
                        "org" -> R.string.share_org
                        else -> R.string.share_public
                    }
                ),
                onClick = onPermissionClick,
                showDivider = false
            )

            // Permission specific content
            when (state.permission) {
                "public_with_password" -> PasswordSection(
                    state.password,
                    onPasswordChange
                )

                "private" -> EmailIdSection(
                    state.toEmails, state.sendInvitation,
                    onEmailsChange, onSendInvitationChange
                )

                "org" -> DescriptionText(stringResource(R.string.perm_org_desc))
                else -> Column (modifier = Modifier){// "public"
                    // Two description paragraphs for public sharing. This block is also what any
                    // permission value not matched above gets, which matches the label fallback to
                    // public in the permission row.
                    DescriptionText(stringResource(R.string.perm_pub_desc_1))
                    DescriptionText(stringResource(R.string.perm_pub_desc_2))
                }
            }

            // One divider closes the permission block. The permission row itself is drawn with
            // showDivider false, so no line sits between the row and its content.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .background(color = Color(StringUtils.getColorVal(R.color.edit_text_inactive)))
            )
        }

    }
}

// Titled block with the report name text field; the error message is shown under the field.
@Composable
private fun ReportNameSection(
    reportName: String,
    isError: Boolean,
    errorMessage: String,
    onNameChange: (String) -> Unit
) {
    // The padding is applied twice before the background: 15dp on all sides, then another 15dp top
    // and bottom. The surface color therefore starts 15dp in from the sides and 30dp down from the
    // top.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 15.dp)
            .defaultMinSize(minHeight = 70.dp)
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // uppercase() is applied in code, so the title shows in capitals however the resource text
        // is cased.
        Text(
            text = stringResource(id = R.string.report_name_title).uppercase(),
            color = MaterialTheme.colorScheme.onSurface,
            style = TextStyle(fontSize = 17.sp),
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(start = 15.dp, top = 15.dp)
                .fillMaxWidth()
        )

        // Each edit is passed straight to onNameChange. The text shown is whatever reportName the
        // state holds on the next recomposition, so an edit the view model does not store back
        // does not appear.
        TextField(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth()
                .padding(start = 15.dp,  end = 15.dp, bottom = 15.dp),
            value = reportName,
            isError = isError,
            onValueChange = onNameChange,
            singleLine = true,
            supportingText = {
                if (isError && errorMessage.isNotEmpty()) {
                    // Shown only when isError is true and the message is non-empty. Otherwise the
                    // supporting slot stays empty, and an error state with no message shows only
                    // the field's error styling.
                    Text(
                        text = errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        style = TextStyle(fontSize = 12.sp)
                    )
                }
            },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                focusedIndicatorColor = Color(StringUtils.getColorVal(R.color.default_blue))
            )
        )
    }
}

/**
 * A row with a calendar icon and one line of text. A null onClick is replaced with an empty
 * lambda, so the row is still clickable but does nothing.
 */
@Composable
private fun CalenderView(
    modifier: Modifier = Modifier,
    calenderText: String,
    onClick: (() -> Unit)?
) {
    val customModifier = modifier
        .padding(top = 15.dp, start = 15.dp, end = 15.dp)
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(15.dp)
        .defaultMinSize(minHeight = 70.dp)
        .background(MaterialTheme.colorScheme.surface)
        .clickable(onClick = onClick ?: {})

    // Arrangement.Absolute.Left ignores layout direction, so the icon and text stay at the left
    // edge in right-to-left locales too.
    Row(
        modifier = customModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Absolute.Left
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_submitted_on),
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
        Text(
            text = calenderText,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1
        )
    }
}

/**
 * Shows the allow-comments label as one full-width, padded, single-line text.
 */
@Composable
private fun CommentsToggle(modifier: Modifier = Modifier, sharableDetails: ReportSharableDetails, onClick: ((Boolean) -> Unit)? = null) {
    Text(
        text = stringResource(R.string.allow_comments),
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
    )
}

/**
 * Renders a fixed layout: a top bar with no-op back and save actions, and two option rows filled
 * from resource strings with no-op click handlers.
 */
@Composable
fun CreateSharedReport() {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ZSTopAppBarCompose(
                title = stringResource(id = R.string.create_shared_reports),
                {},
                {}
            )
        },
    ) {
        val state = rememberScrollState()
        // The nested scroll interop connection lets this column take part in nested scrolling with
        // a View-based parent. Its children are spaced 20dp apart.
        Column(
            modifier = Modifier
                .padding(it)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val modifier = Modifier.fillMaxWidth().background(Color.Transparent)
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ReportOptionRow(
                    label = stringResource(id = R.string.report_name),
                    value = stringResource(id = R.string.grp_loc_title),

                    onClick = {}

                )
                // false is passed by position as showDivider, so no divider follows this second
                // row.
                ReportOptionRow(
                    label = stringResource(id = R.string.choose_module),
                    value = stringResource(id = R.string.engagement_profile),

                    onClick = {},
                    false
                )
            }
        }
    }

}

// Clickable row showing a label, a value and a trailing arrow, with an optional divider below.
@Composable
private fun ReportOptionRow(label: String, value: String, onClick: () -> Unit, showDivider : Boolean = true) {
    // The whole row width is clickable, label included, so a tap anywhere on it opens the matching
    // popup.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The row content is painted white inside a 15dp padding, whatever the theme's surface
        // color is.
        val modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .background(Color.White)
        ConstraintLayout(
            modifier = modifier
        ) {
            val (optionLabel, optionValue, optionIcon) = createRefs()
            // With SpreadInside, the first chain member (the label) sits at the start, the last
            // (the arrow) sits at the end, and the value is placed between them. The chain itself
            // is bound to the parent's edges.
            val optionChain = createHorizontalChain(optionLabel,optionValue,optionIcon, chainStyle = ChainStyle.SpreadInside)
            constrain(optionChain) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.constrainAs(optionIcon) {
                    // The arrow is pinned to the end edge and centered vertically by linking both
                    // its top and bottom to the parent.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                tint = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = label,
                modifier = Modifier.constrainAs(optionLabel, {
                    // The label is kept 21dp from the start and sized to its own text width.
                    start.linkTo(parent.start, margin = 21.dp)
                    width = Dimension.wrapContent
                }),
                color = Color(StringUtils.getColorVal(R.color.share_report_edit_unselected_bg)),
                textAlign = TextAlign.Start,
                style = TextStyle(fontSize = 16.sp)
            )
            // The value is bounded by the label's end and the arrow's start and is aligned to the
            // end, so short values sit right beside the arrow.
            Text(
                text = value,
                modifier = Modifier.constrainAs(optionValue) {
                    start.linkTo(optionLabel.end)
                    end.linkTo(optionIcon.start)
                },
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
                style = TextStyle(fontSize = 16.sp)
            )
        }
    }
    // The divider is inset 15dp on each side. Callers pass false for the last row of a group, as
    // the permission row does.
    if (showDivider) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 15.dp)
                .background(Color(StringUtils.getColorVal(R.color.edit_text_inactive)))
        )
    }
}

/**
 * A composable function that displays the "Email Id" section.
 * It contains a TextField for entering the email address and a checkbox for sending an invitation.
 *
 * @param emailId The current value of the email address entered in the TextField.
 * @param isChecked The current state of the "Send invitation" checkbox (true if checked, false otherwise).
 * @param onEmailIdChange Callback function invoked when the email address in the TextField changes.
 * @param onCheckedChange Callback function invoked when the "Send invitation" checkbox is toggled.
 */
@Composable
private fun EmailIdSection(
    emailId: String,
    isChecked: Boolean,
    onEmailIdChange: (String) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Outer Column to hold all child elements
    Column(
        modifier =
            Modifier
                .padding(15.dp)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Email Address TextField

        TextField(
            value = emailId,
            onValueChange = onEmailIdChange,
            placeholder = { Text(text = stringResource(id = R.string.placeholder_email)) },
            modifier =
                Modifier
                    .padding(vertical = 15.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .border(
                        width = .5.dp,
                        shape = RectangleShape,
                        color = MaterialTheme.colorScheme.onSurface,
                    ),
        )

        // Send Invitation Checkbox with Text
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox passes its new value to onCheckedChange directly.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
            )
            // Tapping the label sends !isChecked, which is the same value a tap on the checkbox
            // would send, so both toggle the state the same way.
            Text(
                text = stringResource(id = R.string.send_invitation),
                modifier =
                    Modifier
                        .padding(start = 15.dp)
                        .fillMaxWidth()
                        .clickable { onCheckedChange(!isChecked) },
                fontWeight = FontWeight.Medium,
                style = TextStyle(fontSize = 17.sp),
            )
        }
    }
}

@Composable
private fun PasswordSection(
    password: String,
    onValueChange: (String) -> Unit
) {

    // The password field sits above a description line, inside a padded full-width column.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
    ) {
        // The keyboard type only asks for a password-style keyboard. The value is controlled by
        // the caller through onValueChange, and the placeholder is a fixed literal.
        TextField(
            value = password,
            onValueChange = onValueChange,
            modifier = Modifier
                .padding(vertical = 15.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .border(
                    width = 0.5.dp,
                    color = MaterialTheme.colorScheme.onSurface,
                    shape = RectangleShape
                ),
            placeholder = { Text(text = "Password") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
        )

        // The description uses the inactive edit-text color at 13sp to set it apart from the field
        // above.
        Text(
            text = stringResource(com.zoho.survey.summary.R.string.perm_pwd_desc),
            color = Color(StringUtils.getColorVal(com.zoho.survey.summary.R.color.edit_text_inactive)),
            style = TextStyle(fontSize = 13.sp),
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Renders one paragraph of description text with 15dp padding in the inactive color. It is used
 * for the org description and for each of the two public descriptions.
 */
@Composable
private fun DescriptionText(description: String) {
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = description,
            color = Color(StringUtils.getColorVal(com.zoho.survey.summary.R.color.edit_text_inactive)),
            style = TextStyle(fontSize = 16.sp),
            textAlign = TextAlign.Start
        )
    }
}

/** Options of a shared report that CommentsToggle shows. */
data class ReportSharableDetails(val allowComments: Boolean = false)

/** The top bar of the shared report form: close, title and save. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ZSTopAppBarCompose(title: String, onBackClicked: () -> Unit, onSaveClicked: () -> Unit) {
    /**
     * The close icon calls onBackClicked and the text button calls onSaveClicked. The icon has no
     * content description.
     */
    androidx.compose.material3.TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            androidx.compose.material3.IconButton(onClick = onBackClicked) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            }
        },
        actions = {
            androidx.compose.material3.TextButton(onClick = onSaveClicked) { Text(stringResource(R.string.save)) }
        }
    )
}
