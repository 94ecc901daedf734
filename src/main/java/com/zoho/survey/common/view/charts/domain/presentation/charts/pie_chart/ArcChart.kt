/*
 * Draws values as a half-donut chart in Compose, where each value gets a slice of a 180-degree arc
 * in proportion to its share of the total. Slices can grow in from zero, carry in-slice labels,
 * show a tooltip for a tapped slice, and sit beside a legend on any of four sides. ArcChart first
 * derives colors, sweeps and legend entries from its inputs, then builds two local composable
 * lambdas, chart and legend, and the closing when arranges them. Taps go to ArcChartTapHandler,
 * which is handed the same selectedIndex state that the drawing code and tooltip read.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.pie_chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.chart_helper.getChartColors
import com.zoho.survey.common.view.charts.data.util.chart_helper.getLoaderContentColorAsInt
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry
import kotlin.math.min

/**
 * Angles follow the drawArc convention: 0 degrees is at three o'clock and angles grow clockwise.
 * Starting at 180 and sweeping 180 runs from nine o'clock over twelve to three o'clock, so the
 * chart is the upper half of a ring.
 */
private const val ARC_START_ANGLE = 180f
private const val ARC_TOTAL_SWEEP = 180f
/**
 * This gap is trimmed from both ends of a slice, so adjacent slices end up 3 degrees apart.
 */
private const val SLICE_GAP_DEG = 1.5f

/**
 * xAxisLabel and yAxisValue are paired by index. Colors, legend entries and the tooltip label come
 * from the labels, and sweeps and label text come from the values. isEmpty swaps in the loader
 * palette and draws only a plain track.
 */
@Composable
fun ArcChart(
    showPercent: Boolean = false,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit,
    showLegend: Boolean = true,
    isSelectable: Boolean = true,
    holeRatio: Float = 0.6f,
    animate: Boolean = false,
    isEmpty: Boolean = false,
    position: LegendPosition = LegendPosition.BOTTOM,
    showLabels: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {

    val context = LocalContext.current
    // This pixel padding insets the arc from the canvas edges. It is also passed to the tap
    // handler so that hit-testing uses the same geometry as the drawing.
    val paddingPx = with(LocalDensity.current) { 12.dp.toPx() }

    val loaderGraphColor = getLoaderContentColorAsInt()
    // The palette is rebuilt only when isEmpty changes; the loader content color is passed in for
    // that case.
    val colorPalette = remember(isEmpty) {
        getChartColors(context, isEmpty, loaderGraphColor)
    }
    // Colors cycle through the palette by index modulo its size. With a five-color palette, the
    // sixth label reuses the first color.
    val sliceColors = remember(xAxisLabel, colorPalette) {
        xAxisLabel.indices.map { Color(colorPalette[it % colorPalette.size]) }
    }

    // Normalize values into sweeps (slices sum to 180 deg).
    val totalValue = remember(yAxisValue) { yAxisValue.sum().let { if (it > 0.0) it else 1.0 } }
    // Each sweep is 180 times the value's share of the total. For 60, 25 and 15 (total 100) this
    // gives 108, 45 and 27 degrees. A total that is zero or negative is replaced by 1.0 to avoid
    // dividing by zero, so all-zero values give zero-width slices.
    val sweeps = remember(yAxisValue, totalValue) {
        yAxisValue.map { (ARC_TOTAL_SWEEP * (it / totalValue)).toFloat() }
    }

    // 0 -> 1 grow animation.
    val growProgress = remember { Animatable(if (animate) 0f else 1f) }
    // This effect restarts whenever the values or the animate flag change. When animating,
    // progress snaps back to 0 and waits one frame so the empty state is drawn, then eases to 1
    // over 1000 ms. Otherwise it snaps to 1, which completes any growth that was cut short.
    LaunchedEffect(yAxisValue, animate) {
        if (!animate) {
            growProgress.snapTo(1f)
            return@LaunchedEffect
        }
        growProgress.snapTo(0f)
        withFrameMillis { }
        growProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 1000, easing = FastOutSlowInEasing)
        )
    }
    // Reading the animated value here recomposes on every animation frame. Because progress is
    // also a key of the tap handler, hit areas follow the partly grown slices.
    val progress = growProgress.value

    // -1 means no slice is selected. The state is not keyed to the data, so a selection survives
    // data changes; the tooltip guards it with a range check.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    val emptyTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest

    val textMeasurer = rememberTextMeasurer()
    // Labels are drawn on top of the colored slices, so they use the onPrimary color.
    val labelStyle = MaterialTheme.typography.labelSmall.copy(
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.Medium
    )

    val legendEntries = remember(xAxisLabel, sliceColors) {
        xAxisLabel.indices.map { ChartLegendEntry(sliceColors[it], xAxisLabel[it], null) }
    }
    // The argument becomes fillWidth. It is true when the legend is stacked above or below the
    // chart and false when it sits beside the chart in a Row.
    val legend: @Composable (Boolean) -> Unit = { isVertical ->
        if (showLegend && legendEntries.isNotEmpty()) {
            ChartLegend(
                entries = legendEntries,
                modifier = Modifier.padding(8.dp),
                fillWidth = isVertical
            )
        }
    }

    // The chart receives the caller's modifier, 300 dp square by default. Content aligns to the
    // bottom center, which keeps the flat edge of the arc at the bottom, while the tooltip
    // overrides this with center alignment.
    val chart: @Composable (Modifier) -> Unit = { localModifier ->
        Box(
            modifier = localModifier,
            contentAlignment = Alignment.BottomCenter
        ) {
            // The handler is rebuilt whenever any geometry input or the progress changes, so its
            // view of slice positions matches what is drawn.
            val pointerHandler = remember(
                isSelectable,
                isEmpty,
                onChartSelected,
                paddingPx,
                holeRatio,
                sweeps,
                progress
            ) {
                ArcChartTapHandler(
                    isToolTipEnabled = isSelectable,
                    isLoading = isEmpty,
                    onChartSelected = onChartSelected,
                    padPx = paddingPx,
                    innerRadiusPercent = holeRatio,
                    sweepAngles = sweeps,
                    tappedSliceIndex = selectedIndex,
                    fraction = progress
                )
            }

            // The pointerInput keys restart the gesture coroutine when the slices, selectability,
            // progress or hole ratio change.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(sweeps, isSelectable, progress, holeRatio, block = pointerHandler)
            ) {
                // The arc's center sits at the bottom edge minus padding. A half-circle of radius
                // r needs 2r of width and r of height, hence min(width / 2, height). Example: a
                // 300 by 300 px canvas with 12 px padding gives an outer radius of min(150, 300) -
                // 12 = 138.
                val centerX = size.width / 2f
                val arcCenterY = size.height - paddingPx
                val outerRadius = min(size.width / 2f, size.height) - paddingPx
                // Clamping at 0.9 keeps the band at least a tenth of the outer radius thick.
                val clampedHole = holeRatio.coerceIn(0f, 0.9f)
                // The stroke is centered on the track radius, so the band spans from hole times
                // outer to outer. With outer 138 and hole 0.6, the track radius is 110.4 and the
                // stroke is 55.2, so the band runs from 82.8 to 138.
                val trackRadius = outerRadius * (1f + clampedHole) / 2f
                val strokeWidth = outerRadius * (1f - clampedHole)

                // drawArc takes the bounding box of the whole circle, not just the visible half.
                val topLeft = Offset(centerX - trackRadius, arcCenterY - trackRadius)
                val trackSize = Size(trackRadius * 2f, trackRadius * 2f)

                // In loading mode, only a single half-ring in the empty-track color is drawn, with
                // no slices, labels or dimming.
                if (isEmpty) {
                    drawArc(
                        color = emptyTrackColor,
                        startAngle = ARC_START_ANGLE,
                        sweepAngle = ARC_TOTAL_SWEEP,
                        useCenter = false,
                        topLeft = topLeft,
                        size = trackSize,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Butt)
                    )
                    return@Canvas
                }

                val sliceCount = sweeps.size
                // currentAngle advances by the untrimmed animated sweep, so the gaps never shift
                // later slices. During growth, every slice scales by progress, and together they
                // cover progress times 180 degrees.
                var currentAngle = ARC_START_ANGLE
                sweeps.forEachIndexed { index, fullSweep ->
                    val animatedSweep = fullSweep * progress
                    // A slice gets a gap only if there is more than one slice and its animated
                    // sweep exceeds 6 degrees. With 108 and 45 degrees, the first slice is drawn
                    // from 181.5 for 105 degrees and the second from 289.5 for 42 degrees.
                    val gap = if (sliceCount > 1 && animatedSweep > 6f) SLICE_GAP_DEG else 0f
                    // Once a slice is selected, every other slice is drawn at 40% opacity; this
                    // applies only when selection is enabled.
                    val isDimmed = isSelectable &&
                            selectedIndex.intValue >= 0 &&
                            selectedIndex.intValue != index
                    val alpha = if (isDimmed) 0.4f else 1f

                    drawArc(
                        color = sliceColors[index].copy(alpha = alpha),
                        startAngle = currentAngle + gap,
                        sweepAngle = (animatedSweep - gap * 2f).coerceAtLeast(0f),
                        useCenter = false,
                        topLeft = topLeft,
                        size = trackSize,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Butt)
                    )

                    // Labels go only on slices wider than 6 degrees. Each label is placed at the
                    // angular middle of the drawn part, on the track radius, which is the middle
                    // of the band's thickness. For the 108-degree slice this is 181.5 + 52.5 = 234
                    // degrees, which is up and to the left of the center.
                    if (showLabels && animatedSweep > 6f) {
                        val midAngle = Math.toRadians(
                            (currentAngle + gap + (animatedSweep - gap * 2f) / 2f).toDouble()
                        )
                        val radialX = centerX + kotlin.math.cos(midAngle).toFloat() * trackRadius
                        val radialY = arcCenterY + kotlin.math.sin(midAngle).toFloat() * trackRadius
                        val value = yAxisValue.getOrNull(index)
                        if (value != null) {
                            val labelText = if (showPercent) {
                                // The percentage is truncated rather than rounded, so a 33.9%
                                // share shows as 33%.
                                val percent = ((value / totalValue) * 100).toInt()
                                "$percent%"
                            } else {
                                formatChartValue(value)
                            }
                            // The label is measured so it can be centered on the computed point.
                            val measured = textMeasurer.measure(labelText, labelStyle)
                            drawText(
                                textMeasurer = textMeasurer,
                                text = labelText,
                                topLeft = Offset(
                                    radialX - measured.size.width / 2f,
                                    radialY - measured.size.height / 2f
                                ),
                                style = labelStyle
                            )
                        }
                    }
                    currentAngle += animatedSweep
                }
            }

            // The tooltip appears only for an index that falls within the labels. It shows "label:
            // value" and uses the same percent-or-formatted rule as the in-slice labels.
            val selectedIdx = selectedIndex.intValue
            if (isSelectable && selectedIdx in xAxisLabel.indices) {
                val label = xAxisLabel[selectedIdx]
                val rawValue = yAxisValue[selectedIdx]
                val valueText = if (showPercent) {
                    val percent = ((rawValue / totalValue) * 100).toInt()
                    "$percent%"
                } else {
                    formatChartValue(rawValue)
                }
                Surface(
                    modifier = Modifier.align(Alignment.Center),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.inverseSurface,
                    shadowElevation = 4.dp
                ) {
                    Text(
                        text = "$label: $valueText",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        color = MaterialTheme.colorScheme.inverseOnSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }

    // TOP and BOTTOM stack the legend and chart in a centered Column. LEFT and RIGHT place them
    // side by side in a centered Row.
    when (position) {
        LegendPosition.TOP -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                legend(true)
                chart(modifier)
            }
        }

        LegendPosition.BOTTOM -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                chart(modifier)
                legend(true)
            }
        }

        LegendPosition.LEFT -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                legend(false)
                chart(modifier)
            }
        }

        LegendPosition.RIGHT -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                chart(modifier)
                legend(false)
            }
        }
    }
}

/**
 * Each preview renders the same three values, 60, 25 and 15, which sum to 100, so the percent
 * labels equal the raw values.
 */
@PreviewLightDark
@Composable
private fun ArcChartTopLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        ArcChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLegend = true,
            position = LegendPosition.TOP
        )
    }
}

@PreviewLightDark
@Composable
private fun ArcChartBottomLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        ArcChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLegend = true,
            position = LegendPosition.BOTTOM
        )
    }
}

/**
 * The left and right previews turn on showPercent, so their labels and tooltip show percentages
 * instead of formatted values.
 */
@PreviewLightDark
@Composable
private fun ArcChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        ArcChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLegend = true,
            position = LegendPosition.LEFT,
            showPercent = true
        )
    }
}

@PreviewLightDark
@Composable
private fun ArcChartRightLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        ArcChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLegend = true,
            position = LegendPosition.RIGHT,
            showPercent = true
        )
    }
}
