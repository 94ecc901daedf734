package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.summary.R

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
            // The checkbox is controlled: it always shows isChecked and only reports taps through
            // onCheckedChange. It stays unchanged on screen until the caller passes back an
            // updated isChecked.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
            )
            // Tapping the label toggles the box too, sending the negation of isChecked from this
            // composition. If the caller does not store the new value, every tap sends the same
            // value again. The padding comes before clickable, so the 15dp gap beside the checkbox
            // does not respond to taps, while fillMaxWidth makes the rest of the row width
            // tappable.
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
