package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R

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
    // Scaffold padding is applied before verticalScroll, so the insets stay fixed outside the
    // scrolling area. The background comes after the scroll, so it paints the scrolled content.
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
            name = state.reportName,
            isError = state.isError,
            errorMsg = state.nameErrorMsg,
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
                title = stringResource(R.string.choose_report_title),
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
                // Shown for "summary", "all" and any unrecognised report type, because the check
                // only excludes "individual". An unknown type is labelled All above and gets both
                // the summary and the individual rows.
                ReportOptionRow(
                    title = stringResource(R.string.select_summary_report),
                    value = state.viewName,
                    onClick = onViewNameClick
                )
                // Shares the same condition as the view row, so both summary options appear or
                // disappear together.
                ReportOptionRow(
                    title = stringResource(R.string.allow_text_responses),
                    value = stringResource(
                        if (state.allowTextResponse) R.string.alert_yes else R.string.alert_no
                    ),
                    onClick = onAllowTextResponseClick
                )
            }

            // Individual response view options as children — visible unless the report type is summary
            if (state.reportType != "summary") {
                // Shown for "individual", "all" and any unrecognised type. A display type other
                // than "all" or "answered" is labelled as shown questions.
                ReportOptionRow(
                    title = stringResource(R.string.ind_resp_view),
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
                title = stringResource(R.string.select_a_filter),
                value = state.filterName,
                onClick = onFilterClick
            )

            // Multi Language Support
            ReportOptionRow(
                title = stringResource(R.string.multi_language_support),
                value = stringResource(
                    if (state.multipleLanguageEnabled) R.string.alert_yes else R.string.alert_no
                ),
                onClick = onMultiLanguageClick
            )

            // Share Permission
            ReportOptionRow(
                title = stringResource(R.string.share_permission),
                value = stringResource(R.string.share_to) + " " + stringResource(
                    when (state.permission) {
                        "public_with_password" -> R.string.share_public_with_password
                        "private" -> R.string.share_private
                        "org" -> R.string.share_org
                        else -> R.string.share_public
                    }
                ),
                onClick = onPermissionClick,
                isEnabled = false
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
                    // This branch also catches any permission value not matched above, so an
                    // unknown permission gets the public descriptions. The inner Column keeps the
                    // two lines stacked together as one entry in the branch.
                    DescriptionText(stringResource(R.string.perm_pub_desc_1))
                    DescriptionText(stringResource(R.string.perm_pub_desc_2))
                }
            }

            // The colour is looked up through StringUtils.getColorVal and passed to Color(...) as
            // a packed ARGB value rather than as a resource id. The horizontal padding insets the
            // line from both edges of the options column.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .background(color = Color(StringUtils.getColorVal(R.color.edit_text_inactive)))
            )
        }

    }
}
