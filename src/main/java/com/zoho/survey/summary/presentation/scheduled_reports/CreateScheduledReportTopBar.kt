/*
 * Draws a top app bar for a report-editing screen: a white title, a close button on the left, and
 * on the right an optional delete button followed by a confirm (check) button. The composable
 * holds no state and only forwards each tap to the matching caller lambda. The caller decides what
 * close, confirm and delete do, and whether delete appears.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.zoho.survey.summary.R

/**
 * The opt-in is needed because Material3 marks TopAppBar and topAppBarColors as experimental.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ScheduleReportCreateTopBar(
    title : String,
    showDelete : Boolean,
    onCloseClicked : () -> Unit,
    onReportCreate : () -> Unit,
    onReportDelete : () -> Unit
) {
    // The title and every icon are tinted white explicitly, and the bar's background color comes
    // from the surveylist module's resources rather than this module's.
    TopAppBar(
        title = {
            Text(
                title,
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.titleMedium)
        },
        navigationIcon = {
            IconButton(
                onClick = onCloseClicked) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(id=R.string.close),
                    tint = colorResource(id = R.color.white)
                )
            }
        },
        actions = {
            if(showDelete){
                // This button is composed only while showDelete is true, so it then sits just
                // before the confirm button.
                IconButton(
                    onClick = onReportDelete) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = stringResource(id = R.string.delete_report),
                        tint = colorResource(id = R.color.white)
                    )
                }
            }
            IconButton(
                onClick = onReportCreate) {
                // The confirm icon is always composed last, so it stays at the trailing edge
                // whether or not delete is shown.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = colorResource(id = R.color.white)
                )
            }
        },
        colors  = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(id = com.zoho.survey.surveylist.R.color.colorPrimary))
    )
}
