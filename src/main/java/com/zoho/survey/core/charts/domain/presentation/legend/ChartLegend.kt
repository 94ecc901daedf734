/*
 * Draws a wrapping chart legend. ChartLegend places one ChartLegendItem per entry in a FlowRow,
 * and each item pairs a 10dp coloured dot with the entry's label. The entry's optional value is
 * not drawn here. Two private previews build one-entry and three-entry sentiment legends.
 */
package com.zoho.survey.core.charts.domain.presentation.legend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ChartLegend(
    entries: List<ChartLegendEntry>,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = true,
) {
    // With fillWidth, the row spans the parent and centres each wrapped line. Otherwise it keeps
    // the caller's modifier as given and packs items from the start.
    FlowRow(
        modifier = if (fillWidth) modifier.fillMaxWidth() else modifier,
        horizontalArrangement = if (fillWidth) Arrangement.Center else Arrangement.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each item gets 4dp of padding on both sides, so neighbouring items sit 8dp apart,
        // matching the 8dp gap between wrapped lines.
        entries.forEach {
            ChartLegendItem(entry = it, modifier = Modifier.padding(horizontal = 4.dp))
        }
    }
}

@Composable
fun ChartLegendItem(entry: ChartLegendEntry, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping comes before background, so the fill is painted inside the circle rather than
        // as a square.
        Box(
            modifier =
                Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(entry.color),
        )
        // The label takes the theme's small label style and on-surface-variant colour, not the
        // entry colour.
        Text(
            text = entry.label,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun ChartLegendSinglePreview() {
    val sentimentEntries =
        listOf(
            ChartLegendEntry(color = Color(0xFF41CC7F), label = "Positive"),
        )
    ChartLegend(entries = sentimentEntries)
}

@Composable
private fun ChartLegendMultiPreview() {
    val sentimentEntries =
        listOf(
            ChartLegendEntry(color = Color(0xFF41CC7F), label = "Positive"),
            ChartLegendEntry(color = Color(0xFFE66261), label = "Negative"),
            ChartLegendEntry(color = Color(0xFFFACF4C), label = "Neutral"),
        )
    ChartLegend(entries = sentimentEntries)
}
