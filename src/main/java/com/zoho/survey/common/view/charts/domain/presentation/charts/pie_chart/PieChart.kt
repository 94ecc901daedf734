/*
 * Renders a pie or donut chart in Compose from parallel lists of labels and values, with an
 * optional legend on one side, text on each slice, tap selection and a centred tooltip. Values are
 * turned once into sweep angles out of 360°. Both the Canvas drawing and the tap hit test walk
 * those sweeps clockwise from 12 o'clock. Both scale them by the same entry-animation fraction, so
 * a tapped region matches what is drawn. A tap writes selectedIndex, which dims every other slice
 * and shows the tooltip for that index, with -1 meaning nothing is selected. The previews render
 * the same three-value sample with the legend on each side.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.pie_chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.chart_helper.getChartColors
import com.zoho.survey.common.view.charts.data.util.chart_helper.getLoaderContentColorAsInt
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

// 0° = 3 o'clock in Canvas space. Start at top (270°) so the first slice starts at 12 o'clock.
private const val PIE_START_ANGLE = 270f

// Small gap between slices so they appear as separate pieces.
private const val SLICE_GAP_DEG = 1.5f

/**
 * Pie chart drawn on a [Canvas] with one arc per value; [holeRatio] above 0 turns it into a donut.
 *
 * legendPosition: legend layout; the pie is centered and the legend drawn on the given side.
 * showSliceLabels: when true (default), show one short text per segment on the chart (value or %).
 */
@Composable
fun PieChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit,
    showPercent: Boolean = false,
    showLegend: Boolean = true,
    isSelectable: Boolean = true,
    showSliceGap: Boolean = false,
    holeRatio: Float = if (showSliceGap) 0.5f else 0f,
    animateEntry: Boolean = false,
    monochrome: Boolean = false,
    tag: String? = null,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showSliceLabels: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp),
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Ring margin: this width is taken off each side of the smaller canvas dimension before the
    // radius is computed, in both the tap test and onDraw.
    val borderWidth = with(density) { 12.dp.toPx() }

    val resolvedMonochrome = monochrome
    val loaderColor = getLoaderContentColorAsInt()
    // The palette is rebuilt only when monochrome or tag changes. Tag has no other use in this
    // function, so changing it forces a fresh palette.
    val colors = remember(resolvedMonochrome, tag) {
        getChartColors(context, resolvedMonochrome, loaderColor)
    }
    // One color per label, cycling the palette by index modulo its size: with a 5-color palette,
    // index 5 reuses the first color. Drawing indexes this list by value index, so every value
    // needs a label at the same position.
    val colorList = remember(xAxisLabel, colors) {
        xAxisLabel.indices.map { Color(colors[it % colors.size]) }
    }

    val chartValues = yAxisValue
    // Sum of all values, falling back to 1.0 when the sum is zero, negative or the list is empty,
    // so the divisions below never divide by zero. All-zero data then gives zero sweeps and an
    // empty chart.
    val total = remember(chartValues) { chartValues.sum().let { if (it > 0.0) it else 1.0 } }
    // Each value's share of the full circle in degrees: values 60, 25 and 15 with total 100 give
    // 216°, 90° and 54°.
    val sweeps = remember(chartValues, total) {
        chartValues.map { value ->
            (value / total * 360.0).toFloat()
        }
    }
    // Legend rows carry only color and label; value is left null.
    val chartEntries = remember(xAxisLabel, colorList) {
        xAxisLabel.indices.map { index ->
            ChartLegendEntry(
                color = colorList[index],
                label = xAxisLabel[index],
                value = null,
            )
        }
    }

    // Entry animation: sweep 0 -> 1 on chart show when animateEntry is true
    val entryProgress = remember { Animatable(if (animateEntry) 0f else 1f) }
    // Restarts whenever the values or the flag change, so new data replays the sweep from zero;
    // with animation off it pins progress at 1 and returns.
    LaunchedEffect(chartValues, animateEntry) {
        if (!animateEntry) {
            entryProgress.snapTo(1f)
            return@LaunchedEffect
        }
        entryProgress.snapTo(0f)
        // Suspends until the next frame so the reset to 0 is drawn before the tween starts.
        withFrameMillis { }
        entryProgress.animateTo(
            1f,
            animationSpec = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
        )
    }
    // Reading the animatable value here makes the chart recompose on each animation frame. Every
    // sweep is multiplied by it in both drawing and hit testing.
    val fraction = entryProgress.value

    // Index of the selected slice, -1 for none; it survives recomposition and is not reset when
    // the data changes.
    var selectedIndex by remember { mutableIntStateOf(-1) }
    // Used as the single ring color in monochrome mode.
    val gapBackgroundColor = MaterialTheme.colorScheme.surfaceContainerHighest
    val textMeasurer = rememberTextMeasurer()
    val labelStyle = MaterialTheme.typography.labelSmall.copy(
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.Medium,
    )

    // Hole size for the tap test. It is clamped to 0..0.9 there just as in onDraw, so taps inside
    // the drawn hole count as misses.
    val touchHolePercentage = holeRatio

    @Composable
    fun maybeLegend(isHorizontal: Boolean = true) {
        // The legend is skipped when hidden or when there are no labels. isHorizontal is passed as
        // fillWidth: true above or below the chart, false beside it.
        if (showLegend && chartEntries.isNotEmpty()) {
            ChartLegend(
                entries = chartEntries,
                modifier = Modifier.padding(8.dp),
                fillWidth = isHorizontal,
            )
        }
    }

    @Composable
    fun chartContent(modifier: Modifier) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            // Each slice is one stroked arc centred on drawRadius = innerRadius·(1+h)/2 with width
            // innerRadius·(1−h), so it covers exactly from the hole edge innerRadius·h out to
            // innerRadius. With h = 0.5 and innerRadius 114 that is radius 85.5 and width 57, a
            // band from 57 to 114. With h = 0 the stroke fills the whole disc. The arc bounds are
            // the square around that centre-line circle.
            Canvas(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .pointerInput(
                            sweeps,
                            isSelectable,
                            fraction,
                            touchHolePercentage,
                        ) {
                            // The keys restart this detector when sweeps, selectability, fraction
                            // or hole ratio change, so it reads current geometry; fraction changes
                            // every frame while the entry animation runs. When selection is off or
                            // the chart is monochrome, a tap only calls onChartSelected and leaves
                            // selectedIndex unchanged.
                            detectTapGestures { tap ->
                                if (!isSelectable || monochrome) {
                                    onChartSelected()
                                    return@detectTapGestures
                                }
                                // Same outer radius as onDraw: a 300px square with a 36px border
                                // (12dp at density 3) gives (300 - 72) / 2 = 114px.
                                val innerRadius = (minOf(size.width, size.height) - borderWidth * 2) / 2f
                                val dx = tap.x - size.width / 2f
                                val dy = tap.y - size.height / 2f
                                val distance = sqrt(dx * dx + dy * dy)
                                val h = touchHolePercentage.coerceIn(0f, 0.9f)
                                // Taps outside the ring or inside the hole clear the selection
                                // without calling onChartSelected. With h = 0.5 and radius 114,
                                // only distances from 57 to 114 count.
                                if (distance > innerRadius || distance < innerRadius * h) {
                                    selectedIndex = -1
                                    return@detectTapGestures
                                }
                                // Angle measured clockwise from where the first slice starts
                                var angle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat() - PIE_START_ANGLE
                                // atan2 on screen coordinates (y pointing down) grows clockwise,
                                // so subtracting 270 and wrapping into [0, 360) starts at 12
                                // o'clock. A tap straight above the centre gives -90 - 270 = -360,
                                // wrapped to 0; a tap to the right gives -270, wrapped to 90.
                                angle = ((angle % 360f) + 360f) % 360f
                                var start = 0f
                                var hit = -1
                                // Walks slices in drawing order, each spanning its animated sweep;
                                // gaps are not excluded, so a tap in a gap selects the slice
                                // before it. With sweeps 216, 90 and 54, an angle of 230 falls in
                                // [216, 306) and hits index 1. Angles past the animated total
                                // leave hit at -1.
                                for ((index, sweep) in sweeps.withIndex()) {
                                    val end = start + sweep * fraction
                                    if (angle >= start && angle < end) {
                                        hit = index
                                        break
                                    }
                                    start = end
                                }
                                // Tapping the selected slice again toggles it off, and a miss
                                // always yields -1. onChartSelected fires after every tap that
                                // landed inside the ring.
                                selectedIndex = if (hit == selectedIndex) -1 else hit
                                onChartSelected()
                            }
                        },
                onDraw = {
                    val diameter = minOf(size.width, size.height)
                    val innerRadius = (diameter - borderWidth * 2) / 2f
                    val centerX = size.width / 2f
                    val centerY = size.height / 2f
                    val h = holeRatio.coerceIn(0f, 0.9f)
                    val drawRadius = innerRadius * (1f + h) / 2f
                    val strokeWidth = innerRadius * (1f - h)

                    val arcTopLeft =
                        Offset(centerX - drawRadius, centerY - drawRadius)
                    val arcSize = Size(drawRadius * 2f, drawRadius * 2f)

                    if (resolvedMonochrome) {
                        // Monochrome mode draws one full ring in a neutral surface color, with no
                        // slices, labels or dimming.
                        drawArc(
                            color = gapBackgroundColor,
                            startAngle = PIE_START_ANGLE,
                            sweepAngle = 360f,
                            useCenter = false,
                            topLeft = arcTopLeft,
                            size = arcSize,
                            style = Stroke(width = strokeWidth, cap = StrokeCap.Butt),
                        )
                    } else {
                        // Running start of the current slice in Canvas degrees, beginning at 12
                        // o'clock.
                        var startAngle = PIE_START_ANGLE
                        // Gaps are only inserted when at least two slices are nonzero, so a single
                        // slice stays a closed ring.
                        val nonZeroCount = sweeps.count { it > 0f }
                        sweeps.forEachIndexed { index, sweepValue ->
                            val sweep = sweepValue * fraction
                            // A 1.5° gap is trimmed from each end of slices wider than 6°: a 90°
                            // slice is drawn as 87° starting 1.5° late. Narrower slices keep their
                            // full sweep, since trimming 3° would leave little or nothing.
                            val gap =
                                if (showSliceGap && nonZeroCount > 1 && sweep > 6f) {
                                    SLICE_GAP_DEG
                                } else {
                                    0f
                                }
                            // While a slice is selected, every other slice fades to 40% alpha.
                            // With no selection, or with selection off, all slices draw opaque.
                            val isDimmed =
                                isSelectable && selectedIndex >= 0 && selectedIndex != index
                            val alpha = if (isDimmed) 0.4f else 1f
                            val sweepReduced = (sweep - gap * 2f).coerceAtLeast(0f)
                            val drawStart = startAngle + gap

                            drawArc(
                                color = colorList[index].copy(alpha = alpha),
                                startAngle = drawStart,
                                sweepAngle = sweepReduced,
                                useCenter = false,
                                topLeft = arcTopLeft,
                                size = arcSize,
                                style = Stroke(
                                    width = strokeWidth,
                                    cap = StrokeCap.Butt,
                                ),
                            )

                            // Labels appear only on slices whose animated sweep exceeds 6°, so
                            // they show up as slices grow. Each is placed at the middle angle of
                            // the drawn arc on drawRadius, the middle of the ring band.
                            if (showSliceLabels && sweep > 6f) {
                                val midAngle = sweepReduced / 2f + drawStart
                                val angleRad = Math.toRadians(midAngle.toDouble())
                                val labelValue = yAxisValue.getOrNull(index)
                                if (labelValue != null) {
                                    // Percent is truncated, not rounded: a value of 2 out of a
                                    // total of 3 gives 66%.
                                    val labelText =
                                        if (showPercent) {
                                            "${ (labelValue / total * 100).toInt() }%"
                                        } else {
                                            formatChartValue(labelValue)
                                        }
                                    val layoutResult =
                                        textMeasurer.measure(
                                            text = labelText,
                                            style = labelStyle,
                                        )
                                    // Subtracting half the measured width and height centres the
                                    // text box on the point. At a mid angle of 270° (12 o'clock),
                                    // cos is 0 and sin is -1, so the label sits drawRadius above
                                    // the centre.
                                    val textX =
                                        centerX +
                                            drawRadius * cos(angleRad).toFloat() -
                                            layoutResult.size.width / 2f
                                    val textY =
                                        centerY +
                                            drawRadius * sin(angleRad).toFloat() -
                                            layoutResult.size.height / 2f
                                    drawText(
                                        textMeasurer = textMeasurer,
                                        text = labelText,
                                        topLeft = Offset(textX, textY),
                                        style = labelStyle,
                                    )
                                }
                            }

                            // Advances by the full animated sweep, not the trimmed one, so gaps
                            // never shift later slices and the boundaries match the hit test.
                            startAngle += sweep
                        }
                    }
                },
            )

                    val currentSelectedIndex = selectedIndex
                    // The bound check keeps a stale index from reading past the labels or values
                    // after the data shrinks.
                    if (isSelectable && currentSelectedIndex >= 0 && currentSelectedIndex < xAxisLabel.size &&
                        currentSelectedIndex < yAxisValue.size
                    ) {
                        val value = yAxisValue[currentSelectedIndex]
                        val tooltipText =
                            if (showPercent) {
                                "${(value / total * 100).toInt()}%"
                            } else {
                                formatChartValue(value)
                            }
                        // The tooltip is drawn in the same Box, centred over the chart, and shows
                        // the label followed by the value, formatted like the slice labels.
                        Surface(
                            modifier = Modifier.align(Alignment.Center),
                            shape = MaterialTheme.shapes.small,
                            color = MaterialTheme.colorScheme.inverseSurface,
                            shadowElevation = 4.dp,
                        ) {
                            Text(
                                text = "${xAxisLabel[currentSelectedIndex]}: $tooltipText",
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                                color = MaterialTheme.colorScheme.inverseOnSurface,
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    }
        }
    }
    // Only the chart Box gets the caller's modifier, while the surrounding Column or Row fills the
    // width. Top and bottom put a full-width legend above or below the chart; left and right put a
    // narrower legend beside it, with both centred in the row.
    when (legendPosition) {
        LegendPosition.TOP -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                maybeLegend(isHorizontal = true)
                chartContent(modifier)
            }
        }

        LegendPosition.BOTTOM -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                chartContent(modifier)
                maybeLegend(isHorizontal = true)
            }
        }

        LegendPosition.LEFT -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                maybeLegend(isHorizontal = false)
                chartContent(modifier)
            }
        }

        LegendPosition.RIGHT -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                chartContent(modifier)
                maybeLegend(isHorizontal = false)
            }
        }
    }
}

/**
 * The previews share the 60/25/15 sample; this one shows the legend above a solid pie with value
 * labels.
 */
@Preview(name = "Top", showBackground = true, widthDp = 360, heightDp = 520)
@Composable
private fun PieChartTopLegendPreview() {
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        PieChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLegend = true,
            legendPosition = LegendPosition.TOP,
        )
    }
}

@Preview(name = "Bottom", showBackground = true, widthDp = 360, heightDp = 520)
@Composable
private fun PieChartBottomLegendPreview() {
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        PieChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLegend = true,
            legendPosition = LegendPosition.BOTTOM,
        )
    }
}

/**
 * Left and right previews turn on showSliceGap, which also makes the default holeRatio 0.5, giving
 * a donut with gaps and percent labels. Tag only changes the palette's remember key.
 */
@Preview(name = "Left", showBackground = true, widthDp = 360, heightDp = 520)
@Composable
private fun PieChartLeftLegendPreview() {
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        PieChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showPercent = true,
            showLegend = true,
            showSliceGap = true,
            tag = "pie",
            legendPosition = LegendPosition.LEFT,
        )
    }
}

@Preview(name = "Right", showBackground = true, widthDp = 360, heightDp = 520)
@Composable
private fun PieChartRightLegendPreview() {
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        PieChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showPercent = true,
            showLegend = true,
            showSliceGap = true,
            tag = "pie",
            legendPosition = LegendPosition.RIGHT,
        )
    }
}
