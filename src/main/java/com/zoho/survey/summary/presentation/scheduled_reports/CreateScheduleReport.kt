/*
 * Builds the Compose screen that creates, edits or deletes a scheduled report.
 * CreateScheduleReportRoute collects the ViewModel's ui state and shows a toast for errors. Once a
 * save or delete flag turns true, it writes the outcome into the previous back stack entry and
 * pops the screen. It then hands the state, plus callbacks that forward to the ViewModel, to the
 * stateless CreateScheduleReportScreen. That screen shows whichever option popup its flag marks
 * visible, then a Scaffold holding either a loading view or the form. Each user edit goes back up
 * through a callback, and the ViewModel answers with new state that recomposes the form.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.presentation.scheduled_reports.popup.FilterListPopup
import com.zoho.survey.summary.presentation.scheduled_reports.popup.ReportListPopup
import com.zoho.survey.summary.presentation.scheduled_reports.popup.ReportTypePopup
import org.json.JSONObject

@Composable
fun CreateScheduleReportRoute(
    navController: NavController,
    model: CreateScheduledReportViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background are seen on return.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The context is captured once here for the toast and for hiding the keyboard in the save and
    // delete callbacks.
    val context = LocalContext.current
    // Makes sure the result is handed back to the previous entry only once
    var savedResultHandled by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once per entry into composition; surveyId is read at that
    // moment, so the event carries whatever value the state holds on first composition.
    LaunchedEffect(Unit) {
        val metaData = JSONObject().apply {
            put("surveyId", uiState.surveyId)
        }
        AppticsUtil.trackEvent("v2_save_shared_report", "v2_shared_report", metaData)
    }

    // Keyed on the message text, so the toast shows again only when the text changes; an empty
    // string means there is no error to show.
    LaunchedEffect(uiState.errorMsg) {
        if (uiState.errorMsg.isNotEmpty()) {
            ToastUtils.showToast(context, uiState.errorMsg)
        }
    }

    // The previous screen reads the result through the keys id, name and edit. If there is no
    // previous entry, nothing is written, but the screen is still popped.
    LaunchedEffect(uiState.isReportSaved) {
        if (uiState.isReportSaved && !savedResultHandled) {
            savedResultHandled = true
            navController.previousBackStackEntry?.savedStateHandle?.apply {
                set("id", uiState.reportId)
                set("name", uiState.reportName)
                set("edit", uiState.isEditMode)
            }
            navController.popBackStack()
        }
    }

    // The delete path writes the same keys plus isDelete set to true. It shares savedResultHandled
    // with the save path, so only the first of the two flags to turn true writes a result and
    // pops.
    LaunchedEffect(uiState.isReportDeleted) {
        if (uiState.isReportDeleted && !savedResultHandled) {
            savedResultHandled = true
            navController.previousBackStackEntry?.savedStateHandle?.apply {
                set("id", uiState.reportId)
                set("name", uiState.reportName)
                set("edit", uiState.isEditMode)
                set("isDelete", true)
            }
            navController.popBackStack()
        }
    }

    // These value lists go to ReportTypePopup next to the localized labels built in the screen.
    val emailFrequencyValues = model.emailFrequencyValues
    val dataIntervalValues = model.dataIntervalValues

    // Save and delete hide the keyboard before calling the ViewModel, so the soft keyboard is not
    // left over the loading view or the previous screen.
    CreateScheduleReportScreen(
        uiState = uiState,
        emailFrequencyValues = emailFrequencyValues,
        dataIntervalValues = dataIntervalValues,
        onClose = { navController.popBackStack() },
        onSave = {
            CommonUIOperations.hideKeyboard(context)
            model.saveReport()
        },
        onDelete = {
            CommonUIOperations.hideKeyboard(context)
            model.deleteReport()
        },
        onNameChange = model::updateName,
        onEmailsChange = model::updateToEmails,
        onShowEmailFreqPopup = model::showEmailFreqPopup,
        onFrequencySelected = model::setFrequency,
        onDismissEmailFreqPopup = model::dismissEmailFreqPopup,
        onShowDataIntervalPopup = model::showDataIntervalPopup,
        onDataIntervalSelected = model::setDataInterval,
        onDismissDataIntervalPopup = model::dismissDataIntervalPopup,
        onShowReportListPopup = model::showReportListPopup,
        onReportViewSelected = model::setReportView,
        onDismissReportListPopup = model::dismissReportListPopup,
        onShowFilterListPopup = model::showFilterListPopup,
        onFilterSelected = model::setFilter,
        onDismissFilterListPopup = model::dismissFilterListPopup
    )
}

/**
 * Holds no state of its own: everything it shows comes from uiState, and every interaction is
 * reported through a callback, so the caller decides what each action changes.
 */
@Composable
fun CreateScheduleReportScreen(
    uiState: CreateScheduledReportUiState,
    emailFrequencyValues: List<String>,
    dataIntervalValues: List<String>,
    onClose: () -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
    onNameChange: (String) -> Unit,
    onEmailsChange: (String) -> Unit,
    onShowEmailFreqPopup: () -> Unit,
    onFrequencySelected: (String) -> Unit,
    onDismissEmailFreqPopup: () -> Unit,
    onShowDataIntervalPopup: () -> Unit,
    onDataIntervalSelected: (String) -> Unit,
    onDismissDataIntervalPopup: () -> Unit,
    onShowReportListPopup: () -> Unit,
    onReportViewSelected: (String, String) -> Unit,
    onDismissReportListPopup: () -> Unit,
    onShowFilterListPopup: () -> Unit,
    onFilterSelected: (String, String) -> Unit,
    onDismissFilterListPopup: () -> Unit
) {
    // Popups are composed ahead of the Scaffold, each only while its visibility flag is true. The
    // labels are listed daily, weekly, monthly, and the current frequency is passed as the
    // selected value.
    if (uiState.isEmailFreqPopupVisible) {
        ReportTypePopup(
            labels = listOf(
                stringResource(R.string.email_frequency_daily),
                stringResource(R.string.email_frequency_weekly),
                stringResource(R.string.email_frequency_monthly)
            ),
            values = emailFrequencyValues,
            onDismiss = onDismissEmailFreqPopup,
            onOptionClicked = onFrequencySelected,
            selectedVal = uiState.frequency
        )
    }

    // The data interval popup offers two labels, All and the interval option, with the current
    // dataInterval passed as the selected value.
    if (uiState.isDataIntervalPopupVisible) {
        ReportTypePopup(
            labels = listOf(
                stringResource(R.string.all),
                stringResource(R.string.interval_frequency)
            ),
            values = dataIntervalValues,
            onDismiss = onDismissDataIntervalPopup,
            onOptionClicked = onDataIntervalSelected,
            selectedVal = uiState.dataInterval
        )
    }

    // Both conditions must hold: if reportDetail is still null, a true visibility flag shows
    // nothing.
    if (uiState.isReportListPopupVisible && uiState.reportDetail != null) {
        ReportListPopup(
            uiState.reportDetail,
            onDismiss = onDismissReportListPopup,
            onSelected = { id, value -> onReportViewSelected(id, value) },
            selected = uiState.reportViewId
        )
    }

    // If filterList or its response is null, nothing is shown even though the visibility flag is
    // set.
    if (uiState.isFilterListPopupVisible) {
        uiState.filterList?.response?.let { list ->
            FilterListPopup(
                list,
                onDismiss = onDismissFilterListPopup,
                onOptionClicked = { id, value -> onFilterSelected(id, value) },
                uiState.filterId
            )
        }
    }

    // navigationBarsPadding keeps the content above the system navigation bar. The delete action
    // in the top bar is shown only in edit mode.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            ScheduleReportCreateTopBar(
                title = stringResource(id = R.string.title_activity_scheduled_reports),
                showDelete = uiState.isEditMode,
                onCloseClicked = onClose,
                onReportCreate = onSave,
                onReportDelete = onDelete
            )
        }
    ) { values ->
        if (uiState.isLoading) {
            // While loading, the form is replaced entirely, so no field can be edited until
            // loading ends.
            LoadingScreen()
        } else {
            // The Scaffold's inner padding is passed down so the form starts below the top bar.
            ScheduledReportForm(
                state = uiState,
                values = values,
                onNameChange = onNameChange,
                onEmailsChange = onEmailsChange,
                onShowEmailFreqPopup = onShowEmailFreqPopup,
                onShowDataIntervalPopup = onShowDataIntervalPopup,
                onShowReportListPopup = onShowReportListPopup,
                onShowFilterListPopup = onShowFilterListPopup
            )
        }
    }
}

/**
 * Lays out the name section, then a card with four option rows and the recipient field. Each row
 * only reports a click; the popups themselves are driven by state flags in the screen.
 */
@Composable
private fun ScheduledReportForm(
    state: CreateScheduledReportUiState,
    values: PaddingValues,
    onNameChange: (String) -> Unit,
    onEmailsChange: (String) -> Unit,
    onShowEmailFreqPopup: () -> Unit,
    onShowDataIntervalPopup: () -> Unit,
    onShowReportListPopup: () -> Unit,
    onShowFilterListPopup: () -> Unit
) {
    // Padding is applied before verticalScroll, so the scrolling content stays inside the area the
    // Scaffold leaves free.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxHeight()
            .padding(values)
            .verticalScroll(rememberScrollState())
            .background(colorResource(id = com.zoho.survey.surveylist.R.color.default_bg))
    ) {
        ScheduledReportNameSection(
            state.reportName,
            state.isError,
            state.nameErrorMsg,
            onNameChange
        )
        Column(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 0.dp)
                .defaultMinSize(minHeight = 70.dp)
                .background(color = MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The stored frequency is mapped to a label: "daily" and "monthly" get their own
            // strings, and anything else, such as "weekly" or an empty string, shows the weekly
            // label.
            ScheduledReportOptionRow(
                label = stringResource(id = R.string.email_frequency),
                value = stringResource(
                    id = when (state.frequency) {
                        "daily" -> R.string.email_frequency_daily
                        "monthly" -> R.string.email_frequency_monthly
                        else -> R.string.email_frequency_weekly
                    }
                ),
                onClick = onShowEmailFreqPopup
            )
            ScheduledReportOptionRow(
                label = stringResource(id = R.string.select_summary_report),
                value = state.viewName,
                onClick = onShowReportListPopup
            )
            ScheduledReportOptionRow(
                label = stringResource(id = R.string.select_a_filter),
                value = state.filterName,
                onClick = onShowFilterListPopup
            )
            // The comparison uses ignoreCase false, so only the exact value "all" shows the All
            // label; "ALL" or any other value shows the interval label.
            ScheduledReportOptionRow(
                label = stringResource(id = R.string.data_interval),
                value = stringResource(
                    id = if (state.dataInterval.equals(
                            "all",
                            false
                        )
                    ) R.string.all else R.string.interval_frequency
                ),
                onClick = onShowDataIntervalPopup
            )
            // The recipient field sits inside the same card as the option rows.
            ScheduledEmailSection(state.toEmails, onEmailsChange)
        }
    }
}

/**
 * Shows the report name field with its title. The error state and message come from the ui state
 * rather than being checked here.
 */
@Composable
private fun ScheduledReportNameSection(
    name: String,
    isError: Boolean,
    nameErrorMsg: String,
    onNameChange: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 15.dp)
            .defaultMinSize(minHeight = 70.dp)
            .background(color = MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.report_name_title).uppercase(),
            modifier = Modifier
                .padding(start = 15.dp, top = 15.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = TextStyle(fontSize = 17.sp)
        )
        // The field is coloured as an error whenever isError is true, but the supporting text
        // appears only when a non-empty message is also present.
        TextField(
            value = name,
            onValueChange = onNameChange,
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth()
                .padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
            supportingText = {
                if (isError && nameErrorMsg.isNotEmpty()) {
                    Text(
                        text = nameErrorMsg,
                        color = MaterialTheme.colorScheme.error,
                        style = TextStyle(fontSize = 12.sp)
                    )
                }
            },
            isError = isError,
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                focusedIndicatorColor = Color(
                    StringUtils.getColorVal(R.color.default_blue)
                )
            )
        )
    }
}

/**
 * Draws one tappable row: a label on the left, the current value, then an arrow, followed by a
 * divider.
 */
@Composable
private fun ScheduledReportOptionRow(
    label: String,
    value: String,
    onClick: () -> Unit
) {
    // The whole Row is clickable, so a tap on the label, the value or the arrow opens the popup.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ConstraintLayout(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .background(color = Color.White)
        ) {
            val (txtQuestion, txtAnswer, arrowButton) = createRefs()
            // SpreadInside pins the label to the start and the arrow to the end, leaving the value
            // in the space between them.
            val chain = createHorizontalChain(
                txtQuestion,
                txtAnswer,
                arrowButton,
                chainStyle = ChainStyle.SpreadInside
            )
            // Linking the chain to the parent's edges makes the spread use the full row width.
            constrain(chain) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.constrainAs(arrowButton) {},
                tint = MaterialTheme.colorScheme.onSurface
            )

            Text(
                text = label,
                modifier = Modifier.constrainAs(txtQuestion) {},
                color = Color(
                    StringUtils.getColorVal(
                        R.color
                            .share_report_edit_unselected_bg
                    )
                ),
                textAlign = TextAlign.Start,
                style = TextStyle(fontSize = 16.sp)
            )
            Text(
                text = value,
                modifier = Modifier.constrainAs(txtAnswer) {
                    // Constraining the value between the label's end and the arrow's start, with
                    // TextAlign.End, puts its text right-aligned next to the arrow.
                    start.linkTo(txtQuestion.end)
                    end.linkTo(arrowButton.start)
                },
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
                style = TextStyle(fontSize = 16.sp)
            )
        }
    }
    // The divider is drawn outside the Row, so it is not part of the clickable area.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .background(
                color = Color(
                    StringUtils.getColorVal(
                        R.color
                            .edit_text_inactive
                    )
                )
            )
    )
}

/**
 * Shows the recipient addresses as one free-text string, passing every edit straight to
 * onEmailsChange. The field is not single line, so long input can wrap onto more lines.
 */
@Composable
private fun ScheduledEmailSection(
    emails: String,
    onEmailsChange: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.recipient_email_address),
            color = Color(
                StringUtils.getColorVal(
                    R.color
                        .share_report_edit_unselected_bg
                )
            ),
            textAlign = TextAlign.Start,
            style = TextStyle(fontSize = 16.sp)
        )
        TextField(
            value = emails,
            onValueChange = onEmailsChange,
            modifier = Modifier
                .padding(vertical = 15.dp)
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surface)
                .border(
                    width = 0.5.dp,
                    color = MaterialTheme.colorScheme.onSurface,
                    shape = RectangleShape
                ),
            placeholder = {
                Text(text = stringResource(id = R.string.recipient_email_address))
            }
        )
    }
}

/**
 * Forwards to the Compose colorResource; because this private function has the same short name,
 * the form's background call resolves to it without importing the library function.
 */
@Composable
private inline fun colorResource(id: Int): Color =
    androidx.compose.ui.res.colorResource(id = id)
