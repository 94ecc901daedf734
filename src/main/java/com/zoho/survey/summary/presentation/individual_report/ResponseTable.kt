/*
 * Draws a bordered Compose table: a header line, then one line per row, each made of a fixed-width
 * label cell followed by equal-width value cells with dividers between them. ResponseTable works
 * out one shared cell width from the space available and passes it to TableLine for every line, so
 * all columns line up. When the cells are too wide to fit, the whole table scrolls sideways.
 * ResponseKeyValueTable turns label/value pairs into one-cell rows and switches checkmarks off, so
 * values show as text. Header and body lines differ only in background, typography and whether
 * checkmarks can appear.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.Pair

/**
 * Default label width, which callers can override. Every line, header or body, is RowHeight tall,
 * and every cell is at least MinCellWidth wide.
 */
private val LabelColumnWidth = 120.dp
private val MinCellWidth = 88.dp
private val RowHeight = 52.dp

/**
 * Each row's cells are drawn in order under the headers by index. Nothing checks that a row has as
 * many cells as there are headers, so a row with a different count just draws more or fewer cells
 * than the header line.
 */
@Composable
fun ResponseTable(
    headers: List<String>,
    rows: List<ResponseTableRow>,
    modifier: Modifier = Modifier,
    labelHeader: String = "",
    showCheckmarks: Boolean = true,
    labelColumnWidth: Dp = LabelColumnWidth,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        // BoxWithConstraints supplies maxWidth, the width offered to the table, which the cell
        // width below is derived from.
        BoxWithConstraints {
            val scrollState = rememberScrollState()
            // Cells share the width left beside the label column, but never shrink below MinCellWidth.
            val cellWidth =
                if (headers.isEmpty()) {
                    // Guards the division below against zero headers.
                    MinCellWidth
                } else {
                    // Example: with maxWidth 400dp, a 120dp label and 2 headers, each cell gets
                    // (400 - 120) / 2 = 140dp. With 5 headers the share is 56dp, so 88dp is used
                    // instead, and the table grows wider than 400dp and relies on the horizontal
                    // scroll.
                    maxOf(
                        MinCellWidth,
                        (maxWidth - labelColumnWidth) / headers.size,
                    )
                }

            // The scroll sits on the Column that holds every line, so the header and all rows
            // scroll together and stay aligned.
            Column(
                modifier = Modifier.horizontalScroll(scrollState),
            ) {
                // The header line never shows checkmarks, whatever showCheckmarks is set to.
                TableLine(
                    label = labelHeader,
                    cells = headers,
                    labelWidth = labelColumnWidth,
                    cellWidth = cellWidth,
                    isHeader = true,
                    showCheck = false,
                )
                // Each row is preceded by a divider, so dividers appear between the header and the
                // first row and between rows, but not after the last row.
                rows.forEach { row ->
                    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                    TableLine(
                        label = row.label,
                        cells = row.cells,
                        labelWidth = labelColumnWidth,
                        cellWidth = cellWidth,
                        isHeader = false,
                        showCheck = showCheckmarks,
                    )
                }
            }
        }
    }
}

@Composable
private fun TableLine(
    label: String,
    cells: List<String>,
    labelWidth: Dp,
    cellWidth: Dp,
    isHeader: Boolean,
    showCheck: Boolean,
) {
    // Without height(IntrinsicSize.Min), the dividers' fillMaxHeight would have no bounded height
    // to fill. With it, they match the RowHeight boxes.
    Row(
        modifier =
            Modifier
                .height(IntrinsicSize.Min)
                .background(
                    if (isHeader) {
                        MaterialTheme.colorScheme.surfaceContainerLow
                    } else {
                        MaterialTheme.colorScheme.surface
                    },
                ),
    ) {
        Box(
            modifier =
                Modifier
                    .width(labelWidth)
                    .height(RowHeight)
                    .padding(horizontal = 12.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = label,
                style =
                    if (isHeader) {
                        MaterialTheme.typography.labelLarge
                    } else {
                        MaterialTheme.typography.bodyMedium
                    },
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
        // A divider is drawn before every cell, including the first, which separates it from the
        // label column.
        cells.forEach { cell ->
            VerticalDivider(
                modifier = Modifier.fillMaxHeight(),
                color = MaterialTheme.colorScheme.outlineVariant,
            )
            Box(
                modifier =
                    Modifier
                        .width(cellWidth)
                        .height(RowHeight)
                        .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // In checkmark mode a body cell shows a check when it has any content, and nothing otherwise.
                when {
                    // Header cells, and every cell when checkmarks are off, show their text as
                    // given.
                    isHeader || !showCheck -> {
                        Text(
                            text = cell,
                            style =
                                if (isHeader) {
                                    MaterialTheme.typography.labelLarge
                                } else {
                                    MaterialTheme.typography.bodyMedium
                                },
                            color = MaterialTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center,
                        )
                    }
                    // A cell holding only whitespace counts as blank here. It matches no branch of
                    // the when, so the cell stays empty.
                    cell.isNotBlank() -> {
                        // contentDescription is null, so accessibility services treat the check as
                        // decorative.
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Each pair becomes one row, with the first value as the label and the second as the only cell.
 * This table uses a wider 160dp label column than the default.
 */
@Composable
fun ResponseKeyValueTable(
    labelHeader: String,
    valueHeader: String,
    rows: List<Pair<String, String>>,
    modifier: Modifier = Modifier,
) {
    ResponseTable(
        headers = listOf(valueHeader),
        rows =
            rows.map { (label, value) ->
                ResponseTableRow(label = label, cells = listOf(value))
            },
        labelHeader = labelHeader,
        showCheckmarks = false,
        labelColumnWidth = 160.dp,
        modifier = modifier,
    )
}
