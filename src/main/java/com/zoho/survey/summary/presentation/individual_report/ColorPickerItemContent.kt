/*
 * Draws one circular color swatch from the string at index in items and passes that same string to
 * onColorSelected when tapped, so callers get back exactly the text they supplied.
 */
package com.zoho.survey.summary.presentation.individual_report

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.unit.dp

/**
 * Single tappable color swatch — uses [ComposeColor] for the visual fill and
 * reports the underlying hex string when tapped.
 */
@Composable
fun ColorPickerItemContent(
    items: List<String>,
    index: Int,
    onColorSelected: (String) -> Unit,
) {
    // Index must lie within items, otherwise list access throws before anything is drawn.
    val hex = items[index]
    // Android's parser accepts forms such as #RRGGBB or #AARRGGBB and throws
    // IllegalArgumentException on an unrecognised string, so every entry must be a valid color.
    val fill = ComposeColor(AndroidColor.parseColor(hex))
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(28.dp)
            .clip(CircleShape)
            .background(fill)
            .border(1.dp, MaterialTheme.colorScheme.outline, CircleShape)
            .clickable { onColorSelected(hex) },
    )
}
