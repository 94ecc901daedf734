package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 *  Max Diff Option Table.
 *
 *  Renders the option/value table of a MaxDiff question summary.
 *
 *  Layout structure:
 *
 *  ```
 *  ┌──────────────┬────────────┬────────────┬────────────┐
 *  │ (empty)      │ Value A    │ Value B    │ Value C    │   ← header row
 *  ├──────────────┼────────────┼────────────┼────────────┤
 *  │ Option 1     │ 72%        │ 45%        │ 31%        │   ← data rows
 *  │ Option 2     │ ...        │ ...        │ ...        │
 *  └──────────────┴────────────┴────────────┴────────────┘
 *  ```
 *
 *  Horizontal scroll is applied when there is more than one header.
 *
 *  All colors reference [MaterialTheme.colorScheme].
 *
 *  @param headers  List of value column header labels.
 *  @param rows     List of data rows. Each inner list's first element is the option label;
 *                  subsequent elements are the values for each value column.
 *  @param modifier Optional [Modifier] applied to the root [Box] composable.
 *
 */
@Composable
fun MaxDiffOptionTable(
    headers: List<String>,
    rows: List<List<String>>,
    modifier: Modifier = Modifier
) {
    // One value column fits beside the label by weights; two or more switch to fixed widths inside
    // a horizontal scroll.
    val hasScroll = headers.size > 1
    val scrollModifier = if (hasScroll) {
        Modifier.horizontalScroll(rememberScrollState())
    } else {
        Modifier
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .testTag("max_diff_option_table")
    ) {
        // A horizontal scroll gives unbounded width, so fillMaxWidth cannot apply;
        // IntrinsicSize.Max sizes the column to its widest row, so the header background and
        // dividers span the whole table.
        Column(
            modifier = scrollModifier
                .then(if (hasScroll) Modifier.width(IntrinsicSize.Max) else Modifier.fillMaxWidth())
        ) {
            // The empty first cell keeps header indices aligned with data rows, where index 0 is
            // the option label.
            MaxDiffTableRow(
                cells = listOf("") + headers,
                hasScroll = hasScroll,
                isHeader = true,
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
            )

            // ── Data rows ─────────────────────────────────────────────────────
            rows.forEachIndexed { index, row ->
                MaxDiffTableRow(
                    cells = row,
                    hasScroll = hasScroll,
                    isHeader = false
                )
                // Dividers go only between rows, none after the last; with no rows only the header
                // is drawn.
                if (index < rows.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.outlineVariant
                    )
                }
            }
        }
    }
}

/**
 * A single row of the MaxDiff table.
 *
 * When scrolling is active, the first cell (option label or empty) gets [LABEL_CELL_WIDTH]
 * and the remaining cells (value columns) get [VALUE_CELL_WIDTH].
 * Without scroll, the row fills max width and cells are weighted
 * (2.5f for the label column, 0.75f for value columns).
 *
 * @param cells    List of cell values; index 0 is the option label column.
 * @param hasScroll Whether horizontal scroll is active (determines fixed vs weighted widths).
 * @param isHeader Whether this is the header row (applies [FontWeight.Bold] to text).
 * @param modifier Optional [Modifier] for the [Row].
 *
 */
@Composable
private fun MaxDiffTableRow(
    cells: List<String>,
    hasScroll: Boolean,
    isHeader: Boolean,
    modifier: Modifier = Modifier
) {
    // With scroll the row takes the width of its fixed cells, e.g. three value cells give 160 + 3
    // × 140 = 580dp.
    Row(
        modifier = modifier
            .then(if (!hasScroll) Modifier.fillMaxWidth() else Modifier)
            .padding(vertical = if (isHeader) 10.dp else 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Columns line up across rows only when every row has headers.size + 1 cells, since each
        // row sizes its own cells.
        cells.forEachIndexed { index, text ->
            val isLabelColumn = index == 0
            // Weights need a bounded width, so they are used only without scroll. With one header
            // the label gets 2.5 / 3.25 ≈ 77% of the row.
            val cellWidthModifier = if (hasScroll) {
                // Horizontal scroll active — use fixed width
                if (isLabelColumn) Modifier.width(LABEL_CELL_WIDTH) else Modifier.width(VALUE_CELL_WIDTH)
            } else {
                // Max width fill — use weight so columns fill available space
                Modifier.weight(if (isLabelColumn) 2.5f else 0.75f)
            }
            // Only the label column gets a 16dp inset from the table edge; every cell keeps 4dp at
            // its end.
            val horiztalPadding = if (isLabelColumn) 16.dp else 4.dp
            Box(
                modifier = cellWidthModifier
                    .padding(start = horiztalPadding, end = 4.dp),
                contentAlignment = if (isLabelColumn) Alignment.CenterStart else Alignment.Center
            ) {
                // The header uses bold titleSmall and data cells use bodySmall, which is why the
                // two row types pad by 10dp and 14dp.
                val textStyle = if (isHeader) {
                    MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
                } else {
                    MaterialTheme.typography.bodySmall
                }
                Text(
                    text = text,
                    style = textStyle,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = if (isLabelColumn) {
                        TextAlign.Start
                    } else {
                        TextAlign.Center
                    }
                )
            }

        }
    }
}

// ── Private layout constants ──────────────────────────────────────────────────

private val LABEL_CELL_WIDTH = 160.dp
private val VALUE_CELL_WIDTH = 140.dp
