/*
 * Draws one cell of a lazy chart-type grid, turning the item at the given index into an icon
 * button above a text label. The enabled and selected states come from the constructor's set and
 * string, and together they pick one tint that the icon and label share. Tapping an enabled button
 * passes the item's chart type to onChartSelected.
 */
package com.zoho.survey.summary.presentation.customize_chart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.survey.summary.presentation.chart.util.PopupChartItem

private class ChartTypeGridItem(
    private val items: List<PopupChartItem>,
    private val selectedChartType: String,
    private val enabledChartTypes: Set<String>?,
    private val onChartSelected: (String) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Throws for an index outside items.
        val item = items[index]

        // A null enabledChartTypes means no restriction, so every type is enabled, while an empty
        // set disables all of them.
        val isEnabled = enabledChartTypes == null || item.chartType in enabledChartTypes
        val isSelected = item.chartType == selectedChartType

        // Disabled wins over selected: a type that is selected but disabled is drawn in the faded
        // 38% alpha colour.
        val tint = when {
            !isEnabled -> MaterialTheme.colorScheme.onSurfaceVariant
                .copy(alpha = 0.38f)
            isSelected -> MaterialTheme.colorScheme.primary
            else -> MaterialTheme.colorScheme.onSurfaceVariant
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IconButton(
                onClick = { onChartSelected(item.chartType) },
                enabled = isEnabled,
            ) {
                // The label's string resource doubles as the icon's content description.
                Icon(
                    painter = painterResource(id = item.icon),
                    contentDescription = stringResource(id = item.text),
                    tint = tint,
                )
            }
            Text(
                text = stringResource(id = item.text),
                style = MaterialTheme.typography.labelSmall,
                color = tint,
            )
        }
    }
}
