/*
 * Draws a radar chart in Compose: one or more series are plotted as filled polygons over a
 * triangular grid, with axis spokes, axis labels, optional value labels, a tap-to-select tooltip
 * and a legend on any side. radarPointAt is the one source of angle geometry for the grid, spokes,
 * vertices and labels, and the tap handler inverts the same angle rule to find the tapped axis.
 * The composable uses remember to rebuild series data, colors and the value scale only when their
 * inputs change, and an Animatable fraction scales every vertex radius outward from the center. A
 * shared selectedIndex state links taps to point dimming and the tooltip overlay, while
 * legendPosition only decides the order and direction of chart and legend.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.radar_chart

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import com.zoho.survey.common.view.charts.data.util.chart_helper.getChartColors
import com.zoho.survey.common.view.charts.data.util.chart_helper.getLoaderContentColorAsInt
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry

/** Start angle of the first axis (top of chart). */
private const val RADAR_START_ANGLE_DEG = -90f

/** Number of concentric grid ring levels to draw. */
private const val GRID_RING_COUNT = 4

/** Number of sides of each grid ring polygon (3 = triangle). */
private const val GRID_RING_SIDES = 3

/**
 * Returns the [Offset] for radar axis [index] out of [axisCount] axes,
 * starting from the top and moving clockwise.
 * All radar drawing uses this to guarantee consistent angles and label alignment.
 */
private fun radarPointAt(
    cx: Float,
    cy: Float,
    axisCount: Int,
    radius: Float,
    index: Int
): Offset {
    // Each axis gets an equal slice of the circle, offset so index 0 sits at -90°, which points
    // straight up because screen y grows downward; e.g. with 5 axes index 1 lands at 72 - 90 =
    // -18°, and later indices continue clockwise.
    val angle = Math.toRadians((index * 360f / axisCount + RADAR_START_ANGLE_DEG).toDouble())
    return Offset(
        x = cx + cos(angle).toFloat() * radius,
        y = cy + radius * sin(angle).toFloat()
    )
}

/**
 * Single-series mode plots yAxisValue; a non-empty seriesValues replaces it entirely, each inner
 * list being one polygon indexed by axis. onChartSelected fires on every tap outside the center
 * hole, whether or not tooltips are enabled. modifier sizes only the chart area, not the
 * surrounding legend layout.
 */
@Composable
fun RadarChart(
    isPercentage: Boolean = false,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    seriesValues: ArrayList<ArrayList<Double>>? = null,
    seriesNames: ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    showLegend: Boolean = true,
    isMultiSeriesTooltip: Boolean = true,
    isAnimated: Boolean = false,
    isFormatted: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showValueLabels: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val iconPaddingPx = with(density) { 32.dp.toPx() } // Gap between the outer grid polygon and axis labels so labels are not clipped
    val textSizePx = with(density) { 11.sp.toPx() }

    // An empty label list still yields one axis, so the divisions by axisCount in the angle math
    // never divide by zero; missing labels and values are filled later by getOrElse defaults.
    val axisCount = xAxisLabel.size.coerceAtLeast(1)
    val hasSeries = !seriesValues.isNullOrEmpty()
    // Falls back to a one-element list holding yAxisValue, so the drawing loop always has at least
    // one series to iterate.
    val seriesData = remember(yAxisValue, seriesValues) {
        seriesValues?.takeIf { it.isNotEmpty() }?.toList()
            ?: listOf(yAxisValue.toList())
    }

    val loaderContentColorAsInt = getLoaderContentColorAsInt()
    // Axis and series colors both cycle through this list by modulo, so colors repeat once there
    // are more axes or series than entries.
    val colors = remember(isFormatted, loaderContentColorAsInt) {
        getChartColors(context, isFormatted, loaderContentColorAsInt)
    }

    val axisColors = remember(colors, axisCount) {
        (0 until axisCount).map { Color(colors[it % colors.size]!!) }
    }
    val seriesColors = remember(colors, seriesData.size) {
        seriesData.mapIndexed { i, _ -> Color(colors[i % colors.size]!!) }
    }

    val primary = MaterialTheme.colorScheme.primary
    val outline = MaterialTheme.colorScheme.outlineVariant
    val surface = MaterialTheme.colorScheme.surfaceContainerHighest
    val onSurfaceVariantInt = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
    val onSurfaceInt = MaterialTheme.colorScheme.onSurface.toArgb()

    // Top of the value scale: fixed at 100 for percentages, otherwise the largest value across all
    // series, at least 1, plus 10% headroom; e.g. a max of 90 gives 99, so the biggest vertex sits
    // just inside the outer ring.
    val maxValue = remember(seriesData, isPercentage) {
        if (isPercentage) 100.0
        else (seriesData.flatten().maxOrNull() ?: 1.0).coerceAtLeast(1.0) * 1.1
    }

    // Starts at 1 when animation is off, so the first frame already shows the full chart.
    val animationFraction = remember { Animatable(if (!isAnimated) 1f else 0f) }
    // Restarts whenever the data or the animation flag changes, replaying the grow-in from the
    // center.
    LaunchedEffect(yAxisValue, seriesValues, isAnimated) {
        if (!isAnimated) {
            animationFraction.snapTo(1f)
            return@LaunchedEffect
        }
        animationFraction.snapTo(0f)
        // Suspends until the next frame after snapping to 0, so the collapsed state is drawn
        // before the one-second tween grows the polygons.
        withFrameMillis { }
        animationFraction.animateTo(
            targetValue = 1f,
            animationSpec = tween(1000, easing = FastOutSlowInEasing)
        )
    }
    val animatedFraction = animationFraction.value

    // -1 means no axis is selected; the tap handler toggles it, and both vertex dimming and the
    // tooltip read it.
    val selectedIndex = remember { mutableIntStateOf(-1) }

    // Without series, one entry per axis label in its axis color; with series, one entry per
    // series, named "Series n" (1-based) when seriesNames runs short.
    val legendEntries = remember(xAxisLabel, axisColors, seriesColors, seriesNames, hasSeries) {
        if (!hasSeries) xAxisLabel.mapIndexed { i, label ->
            ChartLegendEntry(color = axisColors[i], label = label)
        } else seriesData.mapIndexed { i, _ ->
            ChartLegendEntry(
                color = seriesColors[i],
                label = seriesNames.getOrElse(i) { "Series ${i + 1}" }
            )
        }
    }

    // Built as a lambda so every legend layout branch places the same chart with the caller's
    // modifier.
    val chartContent: @Composable (Modifier) -> Unit = { chartModifier ->
        Box(modifier = chartModifier, contentAlignment = Alignment.Center) {
            // The gesture block restarts when any key changes; animatedFraction is a key, so while
            // animating the detector is relaunched as the fraction advances.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(
                        axisCount,
                        isMultiSeriesTooltip,
                        animatedFraction
                    ) {
                        detectTapGestures { tap ->
                            val cx = size.width / 2f
                            val cy = size.height / 2f
                            // Recomputes the same center and radius as the draw block, so the hit
                            // geometry matches what is drawn.
                            val radius = min(size.width, size.height) / 2f - iconPaddingPx
                            val dx = tap.x - cx
                            val dy = tap.y - cy
                            // Taps inside the filled center hole select nothing
                            if (isFormatted && sqrt(dx * dx + dy * dy) < radius * 0.6f) {
                                selectedIndex.intValue = -1
                                return@detectTapGestures
                            }
                            // Nearest axis by angle, measured clockwise from the first axis
                            val tapAngle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat() - RADAR_START_ANGLE_DEG
                            // Folds the angle into 0..360, since % keeps the sign of a negative
                            // dividend.
                            val normalizedAngle = (tapAngle % 360f + 360f) % 360f
                            val step = 360f / axisCount
                            // Adding half a step rounds to the nearest axis, and the final % wraps
                            // the last half-slice back to axis 0; e.g. with 5 axes a tap straight
                            // right gives 90°, (90 + 36) / 72 = 1.75, so axis 1 at 72°.
                            val index = ((normalizedAngle + step / 2f) / step).toInt() % axisCount
                            if (isMultiSeriesTooltip) {
                                // Tapping the selected axis again clears the selection; with
                                // tooltips disabled the selection is never set.
                                selectedIndex.intValue = if (selectedIndex.intValue == index) -1 else index
                            }
                            onChartSelected()
                        }
                    }
            ) {
                val cx = size.width / 2f
                val cy = size.height / 2f
                val radius = min(size.width, size.height) / 2f - iconPaddingPx

                // Rings sit at quarter steps of the radius and are drawn with GRID_RING_SIDES
                // sides whatever axisCount is; the outermost ring is drawn more opaque than the
                // inner ones.
                for (ring in 1..GRID_RING_COUNT) {
                    val r = radius * ring / GRID_RING_COUNT
                    val trianglePath = Path()
                    repeat(GRID_RING_SIDES) { side ->
                        val pt = radarPointAt(cx, cy, GRID_RING_SIDES, r, side)
                        if (side == 0) trianglePath.moveTo(pt.x, pt.y) else trianglePath.lineTo(pt.x, pt.y)
                    }
                    trianglePath.close()
                    drawPath(trianglePath, color = outline.copy(alpha = if (ring == GRID_RING_COUNT) 0.6f else 0.3f), style = Stroke(1f))
                }

                // Axis spokes from the center to each vertex
                val center = Offset(cx, cy)
                repeat(axisCount) { i ->
                    val end = radarPointAt(cx, cy, axisCount, radius, i)
                    drawLine(outline.copy(alpha = 0.3f), center, end, strokeWidth = 1f)
                }

                // In formatted mode the data polygons and value labels are not drawn; instead a
                // triangle at 60% of the radius is filled with the surface color, matching the
                // radius the tap handler treats as the dead center.
                if (isFormatted) {
                    // --- Filled center hole ---
                    val holeRadius = radius * 0.6f

                    // Draw a background polygon to mask the center
                    val maskPath = Path()
                    repeat(GRID_RING_SIDES) { side ->
                        val pt = radarPointAt(cx, cy, GRID_RING_SIDES, holeRadius, side)
                        if (side == 0) maskPath.moveTo(
                            pt.x,
                            pt.y
                        ) else maskPath.lineTo(pt.x, pt.y)
                    }
                    maskPath.close()

                    drawPath(maskPath, color = surface)
                } else {
                    // One Paint is shared by every value label drawn in this pass.
                    val valuePaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.CENTER
                        this.textSize = textSizePx
                        color = onSurfaceInt
                    }

                    seriesData.forEachIndexed { seriesIndex, series ->
                        val seriesColor = if (hasSeries) seriesColors[seriesIndex] else primary
                        // One vertex per axis; a missing value counts as 0 and each ratio is
                        // clamped to 0..1 before scaling by radius and animation fraction, e.g. 80
                        // on a scale of 100 halfway through the animation sits at 0.4 × radius.
                        val vertices = List(axisCount) { axisIndex ->
                            val v = series.getOrElse(axisIndex) { 0.0 }
                            val r = (v / maxValue).toFloat().coerceIn(0f, 1f) * radius * animatedFraction
                            radarPointAt(cx, cy, axisCount, r, axisIndex)
                        }
                        val polygonPath = Path()
                        vertices.forEachIndexed { i, pt ->
                            if (i == 0) polygonPath.moveTo(pt.x, pt.y)
                            else polygonPath.lineTo(pt.x, pt.y)
                        }
                        polygonPath.close()
                        // Drawn twice: a translucent fill first, then a solid 4px outline on top
                        // of it.
                        drawPath(polygonPath, seriesColor.copy(alpha = 0.25f))
                        drawPath(polygonPath, seriesColor, style = Stroke(width = 4f))

                        vertices.forEachIndexed { i, pt ->
                            val isDimmed = isMultiSeriesTooltip && selectedIndex.intValue >= 0 && selectedIndex.intValue != i
                            val pointColor = (if (hasSeries) seriesColor else axisColors[i]).copy(
                                alpha = if (isDimmed) 0.4f else 1f
                            )
                            drawCircle(pointColor, 8f, pt)
                            if (showValueLabels) {
                                val v = series.getOrElse(i) { 0.0 }
                                val text = formatChartValue(v, isPercentage)

                                // Lifts the baseline above the dot by its 8px radius plus half the
                                // text size, so the label clears the point.
                                val labelY = pt.y - 8f - textSizePx / 2f

                                drawContext.canvas.nativeCanvas.drawText(
                                    text,
                                    pt.x,
                                    labelY,
                                    valuePaint
                                )
                            }
                        }
                    }
                }

                // Axis labels
                val labelPaint = Paint().apply {
                    isAntiAlias = true
                    this.textSize = textSizePx
                    color = onSurfaceVariantInt
                }
                repeat(axisCount) { i ->
                    val pt = radarPointAt(cx, cy, axisCount, radius + iconPaddingPx * 0.6f, i)
                    labelPaint.apply {
                        // Text right of center grows rightward and text left of center grows
                        // leftward, so it extends away from the chart; within 4px of the vertical
                        // center line it stays centered.
                        textAlign = when {
                            pt.x > cx + 4f -> Paint.Align.LEFT
                            pt.x < cx - 4f -> Paint.Align.RIGHT
                            else -> Paint.Align.CENTER
                        }
                    }
                    val label = xAxisLabel.getOrElse(i) { "" }
                    // Dropping the baseline by a third of the text size roughly centers the glyphs
                    // on the anchor point.
                    drawContext.canvas.nativeCanvas.drawText(
                        label,
                        pt.x,
                        pt.y + (textSizePx / 3f),
                        labelPaint
                    )
                }
            }

            // Tooltip overlay: shows every series' value for the tapped axis point.
            if (isMultiSeriesTooltip &&
                selectedIndex.intValue >= 0 &&
                selectedIndex.intValue < axisCount
            ) {
                val selectedIndexSnapshot = selectedIndex.intValue
                val dataCount = xAxisLabel.size

                // axisCount is 1 even with no labels, so the index is rechecked against the real
                // label count before xAxisLabel is read.
                if (selectedIndexSnapshot >= 0 && selectedIndexSnapshot < dataCount) {
                    val section = xAxisLabel[selectedIndexSnapshot]

                    // Build the tooltip text
                    val tooltipText = if (hasSeries) {
                        // With series, the tooltip lists the axis label, then one line per series,
                        // named "S n" when names run short; without series it is a single "label:
                        // value" line read from yAxisValue.
                        buildString {
                            append(section)
                            seriesData.forEachIndexed { serIdx, series ->
                                val value = series.getOrElse(selectedIndexSnapshot) { 0.0 }
                                val name = seriesNames.getOrElse(serIdx) { "S${serIdx + 1}" }
                                append("\n$name: ${formatChartValue(value, isPercentage)}")
                            }
                        }
                    } else {
                        val value = yAxisValue.getOrElse(selectedIndexSnapshot) { 0.0 }
                        "$section: ${formatChartValue(value, isPercentage)}"
                    }

                    // The tooltip is centered over the chart rather than placed near the tapped
                    // point.
                    Surface(
                        modifier = Modifier.align(Alignment.Center),
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.inverseSurface,
                        shadowElevation = 4.dp
                    ) {
                        Text(
                            text = tooltipText,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            style = MaterialTheme.typography.labelMedium,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.inverseOnSurface
                        )
                    }
                }
            }
        }
    }

    // Vertical layouts pass true so the legend fills the available width; nothing is emitted when
    // the legend is hidden or has no entries.
    val legendContent: @Composable (isVertical: Boolean) -> Unit = { vertical ->
        if (showLegend && legendEntries.isNotEmpty()) {
            ChartLegend(entries = legendEntries, modifier = Modifier.padding(8.dp), fillWidth = vertical)
        }
    }

    // Each branch changes only order and direction; the outer Column or Row gets a plain Modifier,
    // while the caller's modifier goes to the chart area.
    when (legendPosition) {
        LegendPosition.TOP -> Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            legendContent(true)
            chartContent(modifier)
        }

        LegendPosition.BOTTOM -> Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            chartContent(modifier)
            legendContent(true)
        }

        LegendPosition.LEFT -> Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            legendContent(false)
            chartContent(modifier)
        }

        LegendPosition.RIGHT -> Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            chartContent(modifier)
            legendContent(false)
        }
    }
}

/**
 * Preview with five percentage values and the legend above the chart; with only a no-op callback,
 * taps just toggle the selection and tooltip.
 */
@Preview(showBackground = true)
@Composable
private fun RadarChartTopLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        val labels = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
        val values = arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0)
        // remember keeps the same no-op lambda instance across recompositions.
        val setOnChartSelected = remember {
            {

            }
        }
        RadarChart(
            isPercentage = true,
            xAxisLabel = labels,
            yAxisValue = values,
            onChartSelected = setOnChartSelected,
            showLegend = true,
            legendPosition = LegendPosition.TOP
        )
    }
}

/**
 * Same five-axis percentage data with the legend placed below the chart.
 */
@Preview(showBackground = true)
@Composable
private fun RadarChartBottomLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        val labels = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
        val values = arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0)
        val setOnChartSelected = remember {
            {

            }
        }
        RadarChart(
            isPercentage = true,
            xAxisLabel = labels,
            yAxisValue = values,
            onChartSelected = setOnChartSelected,
            showLegend = true,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

/**
 * Same data with the legend in a Row to the left of the chart, at its natural width.
 */
@Preview(showBackground = true)
@Composable
private fun RadarChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        val labels = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
        val values = arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0)
        val setOnChartSelected = remember {
            {

            }
        }
        RadarChart(
            isPercentage = true,
            xAxisLabel = labels,
            yAxisValue = values,
            onChartSelected = setOnChartSelected,
            showLegend = true,
            legendPosition = LegendPosition.LEFT
        )
    }
}

/**
 * Same data with the legend in a Row to the right of the chart.
 */
@Preview(showBackground = true)
@Composable
private fun RadarChartRightLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        val labels = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
        val values = arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0)
        val setOnChartSelected = remember {
            {

            }
        }
        RadarChart(
            isPercentage = true,
            xAxisLabel = labels,
            yAxisValue = values,
            onChartSelected = setOnChartSelected,
            showLegend = true,
            legendPosition = LegendPosition.RIGHT
        )
    }
}
