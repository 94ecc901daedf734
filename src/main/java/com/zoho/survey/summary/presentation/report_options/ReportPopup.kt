/*
 * Shows a dismissible dialog listing report actions as tappable rows, each pairing an icon with a
 * label and invoking the caller's callback. ReportsPopup decides which rows appear: edit only when
 * showEditReport is true, shared and scheduled always, and delete responses only when the count is
 * positive. ShowReportOption renders one row and holds no state; a row click does not call
 * onDismiss, so any closing is left to the callbacks.
 */
package com.zoho.survey.summary.presentation.report_options

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.zoho.survey.summary.R

@Composable
fun ReportsPopup(
    showEditReport: Boolean = false,
    onEditReportClicked: () -> Unit,
    onSharedReportsClicked: () -> Unit,
    onScheduledReportsClicked: () -> Unit,
    onDeleteResponsesClicked: () -> Unit,
    onDismiss: () -> Unit,
    deleteResponsesCount: Int?

) {

    val context = LocalContext.current.applicationContext
    // Back press and outside taps only call onDismiss; the caller must stop composing ReportsPopup
    // for the dialog to disappear.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(dismissOnBackPress = true,
            dismissOnClickOutside = true),

        ) {

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colorScheme.surface)

        ) {

            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 15.dp),

                ) {
                if(showEditReport){
                    ShowReportOption(icon= R.drawable.ic_edit, text = R.string.edit_report, onEditReportClicked)
                }

                ShowReportOption(icon=R.drawable.ic_share, text = R.string.title_activity_shared_reports, onSharedReportsClicked)

                ShowReportOption(icon= R.drawable.ic_schedule, text= R.string.title_activity_scheduled_reports, onScheduledReportsClicked)

                 // A null or zero count hides the delete row, while a count of 3 shows it.
                 deleteResponsesCount?.let { deleteResp ->
                     if(deleteResp>0){
                         ShowReportOption(icon= R.drawable.ic_delete, text= R.string.title_activity_delete_responses,onDeleteResponsesClicked)

                     }
                }

            }


        }

    }

}

@Composable
fun ShowReportOption(
    icon: Int,
    text: Int,
    onClick: () -> Unit
) {

    // The first padding sits outside the clickable area, so that 6dp margin is not tappable. The
    // later vertical padding lies inside it and enlarges the touch target.
    Row (
        Modifier
            .fillMaxWidth()
            .padding(6.dp)
            .clickable { onClick() }
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The icon is a drawable resource id, which Coil accepts directly as the image model.
        AsyncImage(model = icon, contentDescription = "Icon" )

        // The text parameter is a string resource id, resolved to a localized label here.
        Text(text = stringResource(text), modifier = Modifier.padding(horizontal = 15.dp), fontSize = 17.sp)
    }



    }
