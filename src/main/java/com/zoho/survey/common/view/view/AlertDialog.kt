/*
 * Builds yes/no confirmation dialogs on the Material AlertDialog. Two fixed wrappers pass the
 * logout and close-account string resources into one shared builder. That builder lays out a bold
 * title, a message and a right-aligned row of two buttons. The caller supplies all callbacks and
 * controls visibility, since the dialog stays on screen while it is composed.
 */
package com.zoho.survey.common.view.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.R

/**
 * Passes the callbacks through unchanged and keeps the default yes/no button labels.
 */
@Composable
fun LogOutDialog(
    onDismiss: () -> Unit,
    onNegativeClick: () -> Unit, onPositiveClick: () -> Unit
) {
    SurveyAlertDialog(
        title = R.string.logout,
        message = R.string.are_you_sure_logout,
        onDismiss = onDismiss,
        onNegativeClick = onNegativeClick,
        onPositiveClick = onPositiveClick
    )
}

@Composable
fun CloseAccountDialog(
    onDismiss: () -> Unit,
    onNegativeClick: () -> Unit, onPositiveClick: () -> Unit
) {
    SurveyAlertDialog(
        title = R.string.close_account,
        message = R.string.are_you_sure_close_account,
        onDismiss = onDismiss,
        onNegativeClick = onNegativeClick,
        onPositiveClick = onPositiveClick
    )
}

/**
 * Title, message and both button labels are string resource ids, resolved at composition by
 * stringResource. The callbacks default to empty lambdas, so any that are left out do nothing.
 */
@Composable
fun SurveyAlertDialog(
    title: Int,
    message: Int,
    positiveText: Int = R.string.alert_yes,
    negativeText: Int = R.string.alert_no,
    onDismiss: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onPositiveClick: () -> Unit = {}
) {
    // onDismissRequest fires on a back press or a tap outside the dialog. The caller must stop
    // composing the dialog in onDismiss for it to close.
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The negative button calls only onNegativeClick and never onDismiss, so that
                // handler must hide the dialog itself.
                TextButton(onClick = onNegativeClick) {
                    Text(
                        text = stringResource(negativeText),
                        color = colorResource(
                            id = R.color.default_text
                        )
                    )
                }
                Spacer(Modifier.width(4.dp))
                // The positive button runs onPositiveClick before onDismiss, so the action
                // completes before the dismiss handler removes the dialog.
                TextButton(onClick = {
                    onPositiveClick()
                    onDismiss()
                }) {
                    // The confirming label uses the primary color, while the other texts use
                    // default_text.
                    Text(
                        text = stringResource( positiveText),
                        color = colorResource(
                            id = R.color.colorPrimary
                        )
                    )
                }

            }
        },
        title = {
            Text(
                text = stringResource(title),
                color = colorResource(
                    id = R.color.default_text
                ),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
        },
        text = {
            Column {
                Text(
                    text = stringResource(message),
                    color = colorResource(
                        id = R.color.default_text
                    )
                )
            }
        },
    )
}
