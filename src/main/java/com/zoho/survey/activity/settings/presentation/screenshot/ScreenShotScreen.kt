/*
 * Draws the "Allow screenshots" row and keeps no state of its own: the switch always shows
 * isScreenShotEnabled, and a toggle only reports the new value, so the switch changes only after
 * the caller stores that value and recomposes.
 */
package com.zoho.survey.activity.settings.presentation.screenshot

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The screenshot row of the settings, in the form of ClipBoardScreen: the caller owns the state and
 * stores what updateScreenShotState reports.
 */
@Composable
fun ScreenShotScreen(
    isScreenShotEnabled: Boolean,
    updateScreenShotState: (Boolean) -> Unit
) {
    // Padding comes before fillMaxWidth, so the column spans the full width and its content is
    // inset 16dp on each side.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pins the label to the start edge and the switch to the end edge, and
        // CenterVertically lines the two up on one axis.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Allow screenshots",
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            // onCheckedChange receives the new checked value, which goes straight to the caller.
            Switch(checked = isScreenShotEnabled, onCheckedChange = updateScreenShotState)
        }
    }
}
