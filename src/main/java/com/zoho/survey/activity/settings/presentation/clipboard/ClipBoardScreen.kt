/*
 * Shows a clipboard setting as one row with a label and a switch, and keeps no state of its own.
 * The caller passes in the current flag and gets each toggle through the callback, so the switch
 * only shows a new position once the caller recomposes with an updated value.
 */
package com.zoho.survey.activity.settings.presentation.clipboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.R

@Composable
fun ClipBoardScreen(
    isCopyPasteEnabled: Boolean,
    onCopyPasteChecked: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween together with the weighted label pins the switch to the row's right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the label all width the switch does not use, so a long translation
            // wraps instead of pushing the switch off screen.
            Text(
                text = stringResource(R.string.enable_clipboard),
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )

            ClipBoardSwitch(isChecked = isCopyPasteEnabled, onCopyPasteChecked)
        }
    }
}

@Composable
fun ClipBoardSwitch(isChecked: Boolean, onCopyPasteChecked: (Boolean) -> Unit) {
    // Plain local copy; the checked state is driven by the caller's value
    var switchState = isChecked
    // Each toggle forwards the requested value, the opposite of the shown state, straight to the
    // caller.
    Switch(
        checked = switchState,
        onCheckedChange = {
            switchState = it
            onCopyPasteChecked(switchState)
        },
        colors = SwitchDefaults.colors()
    )
}
