/*
 * Shows a dialog where the user picks a chart type from a grid of icon-and-label tiles. ChartPopup
 * gets the item list from ChartsMapping, wraps it in a Dialog and Surface, and passes it to
 * ChartGridContent, which lays out tiles four per row and marks the one whose chartType equals
 * selectedChart. Tapping a tile in ChartItem calls onItemClick with that chart type and then
 * onDismiss, so the caller gets the choice before the dialog is asked to close.
 */
package com.zoho.survey.summary.presentation.chart.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zoho.survey.summary.R

/**
 * Chart type selection dialog using Material 3 Dialog + Surface.
 *
 * Navigation callbacks:
 * - selectedChart: currently selected chart type (for highlighting)
 * - onClick: chart selected callback (auto-dismisses dialog)
 * - onDismiss: dismiss without selection
 */
@Composable
fun ChartPopup(
    showAll: Boolean = false,
    selectedChart: String,
    onClick: (String) -> Unit,
    onDismiss: () -> Unit,
    chartGroup: String = "",
    showTitle: Boolean = false,
    isCrossTab: Boolean = false,
    surveyId: Int
) {

    // The list is rebuilt only when one of these keys changes; selectedChart is not a key because
    // highlighting is worked out per tile on each recomposition.
    val list = remember(showAll, chartGroup, showTitle,
        isCrossTab, surveyId) {
        // Cross-tab mode always passes true as the second argument and ignores showAll, while the
        // other branch forwards showAll as given.
        if (isCrossTab) {
            ChartsMapping.getNewCrossTabChartList(chartGroup, true, surveyId)
        } else {
            ChartsMapping.getChartList(chartGroup, showAll, surveyId)
        }
    }

    // Back press and taps outside the dialog call only onDismiss, so onClick never fires on those
    // paths.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = MaterialTheme.shapes.large,
            tonalElevation = 6.dp
        ) {
            // onDismiss is passed down so each tile can close the dialog itself after it reports
            // its chart type.
            ChartGridContent(
                list = list,
                selectedChart = selectedChart,
                onClick = onClick,
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
private fun ChartGridContent(
    list: List<PopupChartItem>?,
    selectedChart: String,
    onClick: (String) -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical =  16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list renders only the padded, empty column, and an empty list renders an empty
        // FlowRow.
        list?.let {
            // With at most four tiles per row, nine charts give rows of 4, 4 and 1; a dialog
            // narrower than four 100dp tiles wraps them sooner.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                maxItemsInEachRow = 4
            ) {
                for (chart in it) {
                    // A tile is highlighted only when its chartType exactly equals selectedChart,
                    // so a value that matches no chart highlights nothing.
                    ChartItem(
                        onItemClick = { onClick(chart.chartType) },
                        iconRes = chart.icon,
                        labelRes = chart.text,
                        onDismiss = onDismiss,
                        isSelected = selectedChart == chart.chartType
                    )
                }
            }
        }
    }
}

@Composable
internal fun ChartItem(
    onItemClick: () -> Unit,
    iconRes: Int,
    labelRes: Int,
    onDismiss: () -> Unit,
    isSelected: Boolean = false
) {
    // The same tint colours the icon in both states, but the label uses it only when selected and
    // otherwise takes the theme's onSurfaceVariant.
    val tintColor = if (isSelected) {
        colorResource(id = R.color.default_active_tab_text)
    } else {
        colorResource(id = R.color.default_inactive_tab_text)
    }

    val label = stringResource(labelRes)
    // For a label resolving to "Pie", screen readers hear "Pie chart (selected)" or "Pie chart",
    // and the click action is read as "Select Pie chart".
    val selectedDesc = "$label chart (selected)"
    val unselectedDesc = "$label chart"
    val clickDesc = "Select $label chart"

    // clickable comes before padding, so the whole 100dp width, padding included, takes taps;
    // onItemClick runs before onDismiss.
    Column(
        modifier = Modifier
            .width(100.dp)  // Fixed width
            .clickable(
                onClickLabel = clickDesc,
                onClick = {
                    onItemClick()
                    onDismiss()
                }
            )
            .padding(horizontal = 4.dp, vertical = 8.dp)
            .semantics(mergeDescendants = false) {
                // This description stands for the tile, and the icon sets its own description to
                // null so it is not announced separately.
                contentDescription = if (isSelected) selectedDesc else unselectedDesc
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon with tint
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,  // Text label provides description
            modifier = Modifier
                .size(28.dp)
                .padding(bottom = 4.dp),
            colorFilter = ColorFilter.tint(tintColor)
        )

        // Text label
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = if (isSelected) tintColor else MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Renders one tile in its selected state, with the active tint on both icon and label.
 */
@Preview(name = "Chart Item - Selected", showBackground = true)
@Composable
private fun ChartItemSelectedPreview() {
    MaterialTheme {
        ChartItem(
            onItemClick = {},
            iconRes = R.drawable.zs_chart_pie,
            labelRes = R.string.pie,
            onDismiss = {},
            isSelected = true
        )
    }
}

/**
 * Renders one tile unselected, showing the inactive icon tint next to the theme-coloured label.
 */
@Preview(name = "Chart Item - Unselected", showBackground = true)
@Composable
private fun ChartItemUnselectedPreview() {
    MaterialTheme {
        ChartItem(
            onItemClick = {},
            iconRes = R.drawable.zs_chart_bar,
            labelRes = R.string.bar,
            onDismiss = {},
            isSelected = false
        )
    }
}
