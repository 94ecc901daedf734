package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import kotlin.collections.ArrayList
import kotlin.collections.List
import kotlin.ranges.coerceAtLeast

@Composable
internal fun ClusteredStackedBarChart(
    categories: ArrayList<String>,
    values: ArrayList<ArrayList<ArrayList<Double>>>,
    isHighlighted: Boolean,
    onTap: () -> Unit,
    maxValue: Double,
    style: DataVisualisationStyleConfig?,
    reduceMotion: Boolean?,
    modifier: Modifier,
) {

    val chartStyleConfig = style as? DataVisualisationStyleConfig.ClusteredStackedBarChart
    val colors              = chartStyleConfig?.segmentColorList?.parseHexColors()
        ?: Color.parseHexColors(InsightsThemeColors.segmentColorList)
    val segmentLabels: List<List<String>> = chartStyleConfig?.segmentLabels ?: emptyList()
    // Requires a non-empty colour list, since index 0 is read directly.
    val barColor            = colors[0]
    val showTooltip         = chartStyleConfig?.showTooltip ?: false
    val showPercent         = chartStyleConfig?.showPercentage ?: false
    val isHorizontal        = chartStyleConfig?.orientation == Orientation.HORIZONTAL
    // A null reduceMotion is treated as allowing animation.
    val animate             = reduceMotion?.not() ?: true
    val clusterNames: List<String>  = chartStyleConfig?.categoryNames ?: emptyList()
    val density             = LocalDensity.current
    val tooltipOffset       = with(LocalDensity.current) { 20.dp.toPx() }
    val opacity             = 1f

    // Requires at least one category with at least one cluster, since first() throws on an empty
    // list. The default segment count comes from the first cluster of the first category.
    val defaultLabels = remember(values.first().first().size) {
        values.first().first().mapIndexed { i, _ -> "Segment ${i + 1}" }
    }
    val resolvedSegmentLabels = remember(segmentLabels, defaultLabels) {
        if (segmentLabels.isNotEmpty()) segmentLabels else {
            val numClusters = values.firstOrNull()?.size ?: 0
            // Without configured labels, every cluster reuses the same "Segment n" list built from
            // the first cluster.
            List(numClusters) { defaultLabels }
        }
    }
    val resolvedClusterNames = remember(clusterNames, values) {
        if (clusterNames.isNotEmpty()) clusterNames
        else values.firstOrNull()?.mapIndexed { index, _ -> "Cluster ${index + 1}" } ?: emptyList()
    }
    val resolvedTooltipOffset = remember(isHorizontal, tooltipOffset) {
        // Horizontal charts use a fixed 90dp offset instead of the 20dp default.
        if (isHorizontal) with(density) { 90.dp.toPx() } else tooltipOffset
    }

    val strokeWidth   = chartStyleConfig?.getStrokeWidthPx() ?: 2f
    val barWidth      = chartStyleConfig?.barWidth ?: 10f
    val barSpacing    = chartStyleConfig?.barSpacing ?: 4f
    val groupSpacing  = chartStyleConfig?.groupSpacing ?: 8f
    val cornerRadius  = chartStyleConfig?.barRoundRadius ?: 6f
    val labelColor    = chartStyleConfig?.labelColor?.parseHexColor() ?: Labels

    val axisPadding = chartStyleConfig?.getAxisPaddingPx() ?: 50f

    // Uses the configured names when present, otherwise the number of clusters in the first
    // category.
    val clusterCount   = clusterNames.ifEmpty { values.firstOrNull()?.mapIndexed { i, _ -> "" } ?: emptyList() }.size
    val categoryCount = categories.size
    val rowCount      = categories.size
    val columnCount   = values.firstOrNull()?.size ?: 0

    val minWidth  = 200.dp
    val canvasSize= remember              { mutableStateOf  (IntSize.Zero) }

    // Holds (category index, cluster index) of the current selection, with -1 meaning nothing is
    // selected.
    val selected  = remember { mutableStateOf(-1 to -1) }
    val scrollState = rememberScrollState()
    val widthState  = remember { mutableStateOf(0) }

    // Chart body: a horizontally scrolling canvas with the selection tooltip on top.
    val chartContent: @Composable (Modifier) -> Unit = { mod ->
        val chartWidth    = density.run { widthState.value.toDp().coerceAtLeast(minWidth) }

        Box(
            modifier = mod
                .onSizeChanged { widthState.value = it.width }
        ) {
            // Only the canvas scrolls:
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .horizontalScroll(scrollState)
            ) {
                Canvas(
                    modifier = Modifier
                        .width(chartWidth)
                        .fillMaxHeight()
                        .onSizeChanged { canvasSize.value = it }
                        .pointerInput(categoryCount, clusterCount, showTooltip, isHighlighted) {
                            clusteredStackedBarChartPointerInput(onTap, showTooltip, isHorizontal, barWidth, barSpacing, groupSpacing, cornerRadius, isHighlighted, categoryCount, clusterCount, canvasSize, selected)
                        },
                    onDraw = {
                            drawClusteredStackedBarChart(barWidth, barSpacing, groupSpacing, cornerRadius, isHighlighted, barColor, categoryCount, clusterCount, categories, strokeWidth, axisPadding, isHorizontal, labelColor, opacity, resolvedTooltipOffset, values, colors, showPercent, maxValue, rowCount, columnCount, showTooltip, animate, 1f, selected, this)
                    },
                )
            }

            // tooltip
            val (hoverCat, hoverSeg) = selected.value
            // The tooltip is drawn only for vertical charts, and only while both indices are in
            // range. The -1 start value never passes this check.
            if (showTooltip && !isHorizontal && hoverCat in categories.indices && hoverSeg in 0 until clusterCount) {
                val categoryName = categories[hoverCat]
                // Falls back to a numbered name when there are fewer cluster names than clusters.
                val groupName = if (hoverSeg < resolvedClusterNames.size) resolvedClusterNames[hoverSeg] else "Cluster ${hoverSeg + 1}"
                val segments = values.getOrNull(hoverCat)?.getOrNull(hoverSeg) ?: emptyList()
                // The floor of 1.0 stops division by zero when every segment is 0, and those then
                // show 0%. Example: [2, 3, 5] sums to 10 and gives 20%, 30%, 50%.
                val sumSegments = segments.sum().coerceAtLeast(1.0)
                val labels = resolvedSegmentLabels.getOrNull(hoverSeg) ?: emptyList()

                val content = buildString {
                    append("$categoryName · $groupName")
                    segments.forEachIndexed { idx, v ->
                        val segLabel = labels.getOrNull(idx) ?: "Segment ${idx + 1}"
                        val valueText = when {
                            // toInt truncates, so [1, 1, 1] shows 33% three times and the total
                            // can fall short of 100.
                            showPercent -> "${(v / sumSegments * 100).toInt()}%"
                            else -> v.formatChartValue()
                        }
                        append("\n$segLabel: $valueText")
                    }
                }
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 4.dp),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.inverseSurface,
                    shadowElevation = 4.dp,
                ) {
                    Text(
                        text = content,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        color = MaterialTheme.colorScheme.inverseOnSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }

    chartContent(modifier)
}
