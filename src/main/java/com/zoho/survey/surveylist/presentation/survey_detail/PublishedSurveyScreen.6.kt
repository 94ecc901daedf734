package com.zoho.survey.surveylist.presentation.survey_detail

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.zoho.survey.surveylist.R

// Copy-link card, the open/embed buttons, a divider and the close-survey option.
@Composable
private fun SurveyLink(clipboardManager: ClipboardManager, shortUrl: String,
                       closedOn: String, closeSurvey:(Boolean)->Unit, uri: UriHandler,
                       context: Context, embedSurveyIntent: Intent) {
    // Padding is applied before the background, so the outer 15dp margin is left unpainted and
    // only the inner area is white.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(id = R.string.survey_link),
            color = colorResource(id = R.color.summary_heading),
            style = MaterialTheme.typography.titleMedium
        )
        // Background, border and the click target come before the 12dp padding, so they cover the
        // padded area and a tap anywhere inside the border copies the link.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(colorResource(id = R.color.copy_link_bg))
                .border(BorderStroke(0.75.dp, colorResource(id = R.color.copy_link_border_unselected)))
                .clickable { copySurveyLink(clipboardManager, shortUrl) }
                .padding(12.dp)
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = shortUrl,
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.bodyMedium
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_clone),
                    contentDescription = stringResource(id = R.string.copy_link),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.black))
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            OutlinedButton(
                onClick = { uri.openUri(shortUrl) },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, colorResource(id = R.color.default_active_tab_text)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.colorPrimary))
            ) {
                Text(text = stringResource(id = R.string.open_link))
            }
            OutlinedButton(
                onClick = { context.startActivity(embedSurveyIntent) },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, colorResource(id = R.color.default_active_tab_text)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.colorPrimary))
            ) {
                Text(text = stringResource(id = R.string.embed_survey))
            }
        }
        Divider(color = colorResource(id = R.color.created_modified_divider), thickness = 1.dp)
        SurveyClose(closedOn, closeSurvey)
    }
}


private fun copySurveyLink(clipboardManager: ClipboardManager, shortUrl: String) {
    // Only the plain text is copied, with no styling spans.
    clipboardManager.setText(AnnotatedString(shortUrl))
}


@Composable
fun SurveyClose(date: String?, closeSurvey: (Boolean) -> Unit) {
    // This uses remember rather than rememberSaveable, so an open dialog is dropped when the
    // activity is recreated, for example on rotation.
    val isIsCloseSurveyDialogVisible = remember { mutableStateOf(false) }

    Column {
        // A non-null date marks the survey as closed, and the title is then shown in the muted
        // colour.
        Text(text = stringResource(id = R.string.close_survey_option_title),
            color = if (date != null) colorResource(id = R.color.text_color_old) else colorResource(
                id = R.color.zsurv_black
            ),
            style = MaterialTheme.typography.titleMedium)
       // The label and the date are joined with nothing between them, so any separator has to be
       // part of the string resource.
       Text(text = if (date == null) stringResource(id = R.string.surveys_description) else "${stringResource(
            id = R.string.surveys_closed_on
        )}$date",
            color = colorResource(id = if (date == null) R.color.link_copied else R.color.dark_gray),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable {
                    // A tap does nothing while date is null. The dialog can only be opened when a
                    // close date is present.
                    if (date != null)
                        isIsCloseSurveyDialogVisible.value = true
                })
        // The dialog exists only while this flag is true. Confirm, cancel and dismiss all clear
        // it, so nothing else needs to hide it.
        if (isIsCloseSurveyDialogVisible.value)
            // closeSurvey receives true when there is no close date, which means close the survey,
            // and false when there is one, which means reopen it.
            PublishedSurveyScreenDialogFragment(
                title = stringResource(id = if (date == null) R.string.close_survey_text else R.string.reopen_survey_text),
                content = stringResource(id = if (date == null) R.string.confirmation_close_survey_text else R.string.confirmation_reopen_survey_text),
                primaryText = stringResource(id = if (date == null) R.string.cs_close else R.string.cs_reopen),
                secondaryText = stringResource(id = R.string.cs_cancel),
                onPrimaryButtonClick = {
                    closeSurvey(date == null)
                    isIsCloseSurveyDialogVisible.value = false },
                onSecondaryButtonClick = {
                    isIsCloseSurveyDialogVisible.value = false },
                onCancelButtonClick = {
                    isIsCloseSurveyDialogVisible.value = false })
    }
}
