/*
 * Draws a stacked bar chart in Compose, vertical or horizontal, from values indexed as
 * yAxisValue[stack][category]. Per-category totals and an axis maximum are computed first, and
 * label widths are measured with a platform Paint to size the paddings around the plot area. A
 * Canvas then draws grid lines, labels and segments, with every segment length scaled by an
 * animation progress value. The tap handler and the draw pass derive the same slot geometry from
 * the shared paddings and the canvas size, and they share selectedColumnIndex, which drives both
 * the segment highlight and a tooltip. The legend goes above, below, left or right of the chart
 * according to legendPosition.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.stacked_bar_chart

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.survey.common.view.charts.data.util.chart_helper.getLoaderContentColorAsInt
import com.zoho.survey.common.view.charts.data.util.chart_helper.getStackedBarChartColors
import com.zoho.survey.common.view.charts.data.util.constants.ChartOrientation
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry

/**
 * Share of each category slot taken by its bar; the remaining 0.35 is split evenly on both sides,
 * so a 100px slot gives a 65px bar with 17.5px of padding on each side.
 */
private const val BAR_FILL_FRACTION = 0.65f
/**
 * Number of value-axis intervals; the loops run 0..4 inclusive, so five grid lines sit at 0, 25,
 * 50, 75 and 100 percent of the axis.
 */
private const val VALUE_TICK_COUNT = 4

/**
 * Each inner list of yAxisValue is one stack series, and its elements follow xAxisLabel by
 * category index. Missing entries are read as 0.0 everywhere, so ragged lists are tolerated.
 */
@Composable
fun StackedBarChart(
   xAxisLabel: ArrayList<String>,
   stackEntryLabels: ArrayList<String>,
   yAxisValue: ArrayList<ArrayList<Double>>,
   orientation: ChartOrientation = ChartOrientation.VERTICAL,
   onChartSelected: () -> Unit,
   isHundredPercent: Boolean = false,
   showLegend: Boolean = true,
   showValuesAsPercentage: Boolean = false,
   animate: Boolean = false,
   isLoading: Boolean = false,
   legendPosition: LegendPosition = LegendPosition.BOTTOM,
   showValues: Boolean = true,
   modifier: Modifier = Modifier.size(300.dp)
) {
   val context = LocalContext.current
   val density = LocalDensity.current

   val isHorizontal = orientation == ChartOrientation.HORIZONTAL
   // Floored at 1 so every slot width (cW / numCategories) has a non-zero divisor; with no labels,
   // one empty slot is laid out.
   val numCategories = xAxisLabel.size.coerceAtLeast(1)
   val numStacks = yAxisValue.size.coerceAtLeast(1)

   val loadingColor = getLoaderContentColorAsInt()

   // The palette is fetched again only when isLoading flips.
   val colorPalette = remember(isLoading) {
      getStackedBarChartColors(context, isLoading, loadingColor)
   }

   // Stacks cycle through the palette by modulo, so with a palette of n colours, stack n reuses
   // colour 0.
   val colors = remember(colorPalette, numStacks) {
      (0 until numStacks).map { Color(colorPalette[it % colorPalette.size]) }
   }

   // Sums every stack in each category and treats missing values as 0, then floors the sum at 1.0
   // so percent mode never divides by zero. Values 2.0 and 0.0 give 2.0, and an all-zero category
   // gives 1.0.
   val totals = remember(yAxisValue, numCategories, numStacks) {
      (0 until numCategories).map { col ->
         (0 until numStacks).sumOf { stack ->
            yAxisValue.getOrNull(stack)?.getOrNull(col) ?: 0.0
         }.coerceAtLeast(1.0)
      }
   }

   // Percent mode fixes the axis at 100; otherwise the largest total gets 5% headroom, e.g. totals
   // 2, 11, 306, 1 give 306 × 1.05 = 321.3. In percent mode this value only feeds the tick labels,
   // because segments divide by their own column total.
   val maxVal = remember(isHundredPercent, totals) {
      if (isHundredPercent) 100.0 else totals.max().coerceAtLeast(1.0) * 1.05
   }

   // Starting at 0 when animating means the first frame draws empty bars instead of flashing full
   // ones.
   val animProgress = remember { Animatable(if (animate) 0f else 1f) }
   // Keyed on the data, so new values restart the grow-in from zero.
   LaunchedEffect(yAxisValue, animate) {
      if (!animate) {
         animProgress.snapTo(1f)
         return@LaunchedEffect
      }
      animProgress.snapTo(0f)
      // Waits one frame so the snapped 0 is drawn before the tween begins.
      withFrameMillis { }
      animProgress.animateTo(1f, tween(durationMillis = 1000, easing = FastOutSlowInEasing))
   }
   // Reading value here recomposes on every animation tick; this fraction multiplies every segment
   // length and the loading bar.
   val fraction = animProgress.value

   // -1 means no category is selected; both the tap handler and the draw pass read this.
   var selectedColumnIndex by remember { mutableStateOf(-1) }
   // Set by the Canvas onSizeChanged, because the tap handler has no draw size of its own and
   // needs it to rebuild the plot geometry.
   var canvasSize by remember { mutableStateOf(IntSize.Zero) }
   // Width of the outer container, so the canvas can at least fill it when minChartWidth is
   // smaller.
   var containerWidthPx by remember { mutableStateOf(0) }
   val hScroll = rememberScrollState()

   val gridLineColor = MaterialTheme.colorScheme.outlineVariant
   val barTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest
   // Translucent overlay drawn on top of each segment of the selected category.
   val percentSelectionHighlightColor = Color.White.copy(alpha = 0.22f)

   val onSurfaceVariantArgb = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
   val onSurfaceArgb = MaterialTheme.colorScheme.onSurface.toArgb()
   val onPrimaryArgb = MaterialTheme.colorScheme.onPrimary.toArgb()

   val textSizePx = with(density) { 11.sp.toPx() }
   val gapPx = with(density) { 6.dp.toPx() }
   val tailPadPx = with(density) { 4.dp.toPx() }

   // Used only to measure label widths for the paddings; the draw pass builds its own paints.
   val axisFontPaint = remember(textSizePx) {
      Paint().apply { isAntiAlias = true; textSize = textSizePx }
   }
   val fm = axisFontPaint.fontMetrics
   // ascent is negative, so descent minus ascent is the full line height.
   val fontCharHeightPx = fm.descent - fm.ascent

   val maxCatLabelWidth = remember(xAxisLabel, textSizePx) {
      xAxisLabel.maxOfOrNull { axisFontPaint.measureText(it) } ?: 0f
   }
   val maxTotalLabelWidth = remember(isHundredPercent, totals, textSizePx) {
      totals.maxOfOrNull { axisFontPaint.measureText(formatChartValue(it, isHundredPercent)) } ?: 0f
   }
   val maxValLabelWidth = remember(isHundredPercent, maxVal, textSizePx) {
      axisFontPaint.measureText(formatChartValue(maxVal, isHundredPercent))
   }

   // Horizontal mode draws category labels right-aligned, ending gapPx left of the axis, so the
   // left pad must fit the widest one. Vertical mode must fit the tick labels, or half the widest
   // total label, which is centred over a bar.
   val padL = if (isHorizontal) {
      maxOf(
         with(density) { 80.dp.toPx() },
         maxCatLabelWidth + gapPx + tailPadPx
      )
   } else {
      maxOf(
         with(density) { 52.dp.toPx() },
         maxOf(
            maxValLabelWidth + gapPx + tailPadPx,
            maxTotalLabelWidth / 2f + tailPadPx
         )
      )
   }
   // Horizontal total labels are drawn left-aligned just past each bar's end, so the right pad
   // must fit the widest one.
   val padR = if (isHorizontal) {
      maxOf(with(density) { 52.dp.toPx() }, maxTotalLabelWidth + gapPx + tailPadPx)
   } else {
      maxOf(with(density) { 16.dp.toPx() }, maxTotalLabelWidth / 2f + tailPadPx)
   }
   // Vertical mode reserves one text line plus gaps above the plot for the total label over the
   // tallest bar.
   val padT = if (isHorizontal) {
      with(density) { 8.dp.toPx() }
   } else {
      maxOf(with(density) { 8.dp.toPx() }, fontCharHeightPx + gapPx + tailPadPx)
   }
   val padB = if (isHorizontal) with(density) { 8.dp.toPx() }
   else with(density) { 40.dp.toPx() }

   // Gives each category at least 56dp of plot width, e.g. 4 categories need 224dp plus both
   // horizontal pads.
   val minChartWidth = with(density) { (padL + padR + numCategories * 56.dp.toPx()).toDp() }

   // Stacks beyond stackEntryLabels fall back to "Segment n" with 1-based numbering.
   val chartLegendEntries = remember(numStacks, colors, stackEntryLabels) {
      (0 until numStacks).map { i ->
         ChartLegendEntry(
            color = colors[i],
            label = stackEntryLabels.getOrNull(i) ?: "Segment ${i + 1}"
         )
      }
   }

   // Emits nothing when the legend is off; fillWidth is true for the top and bottom positions.
   @Composable
   fun LegendComposable(isVertical: Boolean) {
      if (showLegend && chartLegendEntries.isNotEmpty()) {
         ChartLegend(
            entries = chartLegendEntries,
            modifier = Modifier.padding(8.dp),
            fillWidth = isVertical
         )
      }
   }

   // The outer Box records the container width, and the inner Box scrolls horizontally. The canvas
   // is as wide as the larger of the container and minChartWidth, so a narrow container scrolls
   // instead of squeezing bars. On the first pass containerWidthPx is 0, so minChartWidth alone
   // decides the width.
   val chartCanvas: @Composable (Modifier) -> Unit = { modifier ->
      val effectiveMinWidth = with(density) { containerWidthPx.toDp() }.coerceAtLeast(minChartWidth)
      Box(
         modifier = modifier
            .onSizeChanged { containerWidthPx = it.width },
         contentAlignment = Alignment.TopStart
      ) {
         Box(
            modifier = Modifier
               .fillMaxSize()
               .horizontalScroll(hScroll),
            contentAlignment = Alignment.TopStart
         ) {
            // The pointerInput keys restart gesture detection whenever the orientation, mode or
            // paddings change, so the handler never keeps stale geometry captured in its closure.
            Canvas(
               modifier = Modifier
                  .width(effectiveMinWidth)
                  .fillMaxHeight()
                  .onSizeChanged { canvasSize = it }
                  .pointerInput(numCategories, showValuesAsPercentage, isHorizontal, isLoading, padL, padR, padT, padB) {
                     // Taps are only handled in percent-selection mode; otherwise the block
                     // returns at once and taps are ignored.
                     if (showValuesAsPercentage) {
                        detectTapGestures { tapOffset ->
                           if (canvasSize.width <= 0 || isLoading) return@detectTapGestures
                           val small = isHorizontal
                           val pL = padL; val pR = padR; val pT = padT; val pB = padB
                           // This geometry must match the draw pass below, or taps would map to
                           // the wrong category.
                           val cW = (canvasSize.width - pL - pR).coerceAtLeast(1f)
                           val cH = (canvasSize.height - pT - pB).coerceAtLeast(1f)
                           // The slot runs along the category axis: rows in horizontal mode,
                           // columns in vertical mode.
                           val slot = if (small) cH / numCategories else cW / numCategories
                           // Vertical example: with pL = 60, cW = 400 and 4 categories the slot is
                           // 100, so a tap at x = 275 gives 2.15, which truncates to category 2.
                           val tapped = if (small) ((tapOffset.y - pT) / slot).toInt()
                           else ((tapOffset.x - pL) / slot).toInt()
                           // Needed because toInt truncates toward zero, so a tap just before pL
                           // (e.g. -0.3) would otherwise land on category 0.
                           val inRange = if (small) tapOffset.y in pT..(pT + cH)
                           else tapOffset.x in pL..(pL + cW)
                           val newSelection = if (inRange && tapped in 0 until numCategories) tapped else -1
                           // Tapping the selected category again clears it and calls
                           // onChartSelected. A tap outside the plot while nothing is selected
                           // also matches -1 and makes the same call.
                           if (selectedColumnIndex == newSelection) {
                              selectedColumnIndex = -1
                              onChartSelected()
                           } else {
                              selectedColumnIndex = newSelection
                           }
                        }
                     } else {
                        Unit
                     }
                  }
            ) {
               // Paddings are copied into locals, and small stands for horizontal orientation, the
               // same as in the tap handler.
               val pL = padL; val pR = padR; val pT = padT; val pB = padB
               val fullW = size.width; val fullH = size.height
               val chartRight = fullW - pR
               val chartBottom = fullH - pB
               val cW = (fullW - pL - pR).coerceAtLeast(1f)
               val cH = (fullH - pT - pB).coerceAtLeast(1f)
               val small = isHorizontal

               // Right-aligned paint for category and tick labels, placed at pL - gapPx.
               val filledBarPaint = Paint().apply {
                  isAntiAlias = true
                  textAlign = Paint.Align.RIGHT
                  textSize = textSizePx
                  color = onSurfaceVariantArgb
               }
               val filledBarPaintCenter = Paint().apply {
                  isAntiAlias = true
                  textAlign = Paint.Align.CENTER
                  textSize = textSizePx
                  color = onSurfaceVariantArgb
               }
               // Left-aligned paint for horizontal totals drawn after a bar's end.
               val filledBarPaintLeft = Paint().apply {
                  isAntiAlias = true
                  textAlign = Paint.Align.LEFT
                  textSize = textSizePx
                  color = onSurfaceArgb
               }
               val valuePaintCenter = Paint().apply {
                  isAntiAlias = true
                  textAlign = Paint.Align.CENTER
                  textSize = textSizePx
                  color = onSurfaceArgb
               }
               // Segment value labels use onPrimary so they contrast with the filled segment
               // colours.
               val segLabelPaintCenter = Paint().apply {
                  isAntiAlias = true
                  textAlign = Paint.Align.CENTER
                  textSize = textSizePx
                  color = onPrimaryArgb
               }
               val segLabelPaintRight = Paint().apply {
                  isAntiAlias = true
                  textAlign = Paint.Align.RIGHT
                  textSize = textSizePx
                  color = onPrimaryArgb
               }
               // Segments no longer than this get no value label, because the text would not fit.
               val minSegVisible = with(density) { 18.dp.toPx() }

               // Horizontal mode: categories run top to bottom and values grow rightwards from pL;
               // this branch draws no tick value labels.
               if (small) {
                  drawLine(gridLineColor, Offset(pL, pT), Offset(pL, chartBottom), strokeWidth = 2f)
                  for (tick in 0..VALUE_TICK_COUNT) {
                     val x = pL + (tick.toFloat() / VALUE_TICK_COUNT) * cW
                     drawLine(
                        if (tick == 0) gridLineColor.copy(alpha = 0.7f) else gridLineColor.copy(alpha = 0.3f),
                        Offset(x, pT),
                        Offset(x, chartBottom),
                        strokeWidth = if (tick == 0) 1.5f else 1f
                     )
                  }
                  val slotH = cH / numCategories
                  // Bar thickness and the padding above it come from BAR_FILL_FRACTION, which
                  // keeps each bar centred in its row.
                  val barH = slotH * BAR_FILL_FRACTION
                  val barPadH = (slotH * (1f - BAR_FILL_FRACTION)) / 2f
                  for (r in 0 until numCategories) {
                     val total = totals[r]
                     val top = pT + r * slotH + barPadH
                     // Adding a third of the text size to the row centre puts the baseline so the
                     // text looks vertically centred on the bar.
                     val yText = top + barH / 2f + textSizePx / 3f
                     val rowLabel = xAxisLabel.getOrNull(r) ?: ""
                     drawContext.canvas.nativeCanvas.drawText(rowLabel, pL - gapPx, yText, filledBarPaint)

                     // While loading, a track-coloured placeholder grows to 65% of the plot width
                     // as fraction rises.
                     if (isLoading) {
                        drawRoundRect(
                           color = barTrackColor,
                           topLeft = Offset(pL, top),
                           size = Size(cW * BAR_FILL_FRACTION * fraction, barH),
                           cornerRadius = CornerRadius(tailPadPx, tailPadPx)
                        )
                     } else {
                        // Advances along x by each segment's width, so every segment starts where
                        // the previous one ended.
                        var stackCursor = pL
                        for (stackIdx in 0 until numStacks) {
                           val rawVal = yAxisValue.getOrNull(stackIdx)?.getOrNull(r) ?: 0.0
                           // Percent mode divides by the column total, so the bar fills the full
                           // width; otherwise it divides by maxVal. With values 60, 25, 15 and
                           // maxVal 105, the first segment spans 60/105 ≈ 0.57 of cW.
                           val segFrac = if (isHundredPercent) (rawVal / total) else (rawVal / maxVal)
                           val rawSegmentWidth = (segFrac.toFloat() * cW) * fraction
                           val segmentWidth = rawSegmentWidth.coerceAtLeast(0f)
                           // Segments under 1px are not drawn, but the cursor still advances by
                           // their width below.
                           if (segmentWidth >= 1f) {
                              val isFirst = stackIdx == 0
                              val isLast = stackIdx == numStacks - 1
                              val segColor = colors[stackIdx]
                              // Only the outer ends are rounded. The first segment's round rect
                              // gets its right end squared by an overlaid rect of width tailPadPx.
                              // The last segment is a square body with a 2 × tailPadPx rounded cap
                              // at its end. A lone segment is fully rounded, and middle segments
                              // are plain.
                              when {
                                 isFirst && !isLast -> {
                                    drawRoundRect(segColor, Offset(stackCursor, top), Size(segmentWidth, barH), CornerRadius(tailPadPx, tailPadPx))
                                    drawRect(segColor, Offset(stackCursor + segmentWidth - tailPadPx, top), Size(tailPadPx, barH))
                                 }
                                 isLast && !isFirst -> {
                                    drawRect(segColor, Offset(stackCursor, top), Size((segmentWidth - tailPadPx).coerceAtLeast(0f), barH))
                                    drawRoundRect(segColor, Offset(stackCursor + segmentWidth - tailPadPx * 2, top), Size(tailPadPx * 2, barH), CornerRadius(tailPadPx, tailPadPx))
                                 }
                                 isFirst -> drawRoundRect(segColor, Offset(stackCursor, top), Size(segmentWidth, barH), CornerRadius(tailPadPx, tailPadPx))
                                 else -> drawRect(segColor, Offset(stackCursor, top), Size(segmentWidth, barH))
                              }

                              if (showValuesAsPercentage && selectedColumnIndex == r)
                                 drawRect(percentSelectionHighlightColor, Offset(stackCursor, top), Size(segmentWidth, barH))

                              if (showValues && segmentWidth > minSegVisible) {
                                 // Percentages truncate, so 33.9% shows as 33%, and the labels of
                                 // one row may not add up to 100.
                                 val segLabel = if (isHundredPercent) "${(rawVal / total * 100).toInt()}%" else formatChartValue(rawVal)
                                 // The value label is right-aligned inside the segment, gapPx
                                 // before its end.
                                 drawContext.canvas.nativeCanvas.drawText(segLabel, stackCursor + segmentWidth - gapPx, yText, segLabelPaintRight)
                              }
                           }
                           stackCursor += segmentWidth
                        }
                        if (showValues) {
                           // Sums the raw values again instead of reading totals, so an all-zero
                           // row shows 0 rather than the floored 1.0; the label is placed gapPx
                           // after the bar's end.
                           val totalLabel = formatChartValue((0 until numStacks).sumOf { yAxisValue.getOrNull(it)?.getOrNull(r) ?: 0.0 }, isHundredPercent)
                           drawContext.canvas.nativeCanvas.drawText(totalLabel, stackCursor + gapPx, yText, filledBarPaintLeft)
                        }
                     }
                  }
               } else {
                  // Vertical mode: each tick line is labelled frac × maxVal, so with maxVal 321.3
                  // the second line is labelled from 80.325.
                  for (tick in 0..VALUE_TICK_COUNT) {
                     val frac = tick.toFloat() / VALUE_TICK_COUNT
                     val y = chartBottom - frac * cH
                     drawLine(
                        if (tick == 0) gridLineColor.copy(alpha = 0.7f) else gridLineColor.copy(alpha = 0.3f),
                        Offset(pL, y),
                        Offset(chartRight, y),
                        strokeWidth = if (tick == 0) 1.5f else 1f
                     )
                     val tickStr = formatChartValue(frac * maxVal, isHundredPercent)
                     drawContext.canvas.nativeCanvas.drawText(tickStr, pL - gapPx, y + textSizePx / 3f, filledBarPaint)
                  }
                  // The solid value axis is drawn last so it covers the grid lines' left ends.
                  drawLine(gridLineColor, Offset(pL, pT), Offset(pL, chartBottom), strokeWidth = 2f)

                  val slotW = cW / numCategories
                  val barW = slotW * BAR_FILL_FRACTION
                  val barPadW = (slotW * (1f - BAR_FILL_FRACTION)) / 2f
                  val slotMaxWidth = xAxisLabel.maxOfOrNull { filledBarPaintCenter.measureText(it) } ?: 0f
                  // Skip category labels so that neighbouring labels do not overlap
                  val labelStep = kotlin.math.ceil(slotMaxWidth * 1.5f / slotW).toInt().coerceAtLeast(1)
                  for (c in 0 until numCategories) {
                     val total = totals[c]
                     val x = pL + c * slotW + barPadW

                     if (c % labelStep == 0) {
                        val colLabel = xAxisLabel.getOrNull(c) ?: ""
                        drawContext.canvas.nativeCanvas.drawText(colLabel, x + barW / 2f, chartBottom + textSizePx + gapPx, filledBarPaintCenter)
                     }

                     if (isLoading) {
                        // The placeholder bar rises to 65% of the plot height as fraction grows.
                        val barH = cH * BAR_FILL_FRACTION * fraction
                        val top = chartBottom - barH
                        drawRoundRect(
                           color = barTrackColor,
                           topLeft = Offset(x, top),
                           size = Size(barW, barH),
                           cornerRadius = CornerRadius(tailPadPx, tailPadPx)
                        )
                     } else {
                        // First pass: only sums the segment heights to find the bar top, which
                        // both the clip shape and the total label need.
                        var totalBarHeight = 0f
                        for (stack in 0 until numStacks) {
                           val rawVal = yAxisValue.getOrNull(stack)?.getOrNull(c) ?: 0.0
                           val segFrac = if (isHundredPercent) (rawVal / total) else (rawVal / maxVal)
                           val rawH = (segFrac.toFloat() * cH) * fraction
                           totalBarHeight += rawH.coerceAtLeast(0f)
                        }

                        if (totalBarHeight >= 1f) {
                           // Clamped so an overfull bar never starts above the plot area.
                           val top = (chartBottom - totalBarHeight).coerceAtLeast(pT)
                           // Radius is capped at half the bar height and width so the rounded rect
                           // stays valid for short or thin bars.
                           val radius = minOf(tailPadPx, totalBarHeight / 2f, barW / 2f)

                           // The save is paired with the restore in finally. Clipping to the plot
                           // area and then to the rounded bar shape lets segments be plain rects
                           // while the bar as a whole still shows rounded corners.
                           drawContext.canvas.save()
                           try {
                              drawContext.transform.clipRect(
                                 left = pL,
                                 top = pT,
                                 right = chartRight,
                                 bottom = chartBottom,
                                 clipOp = ClipOp.Intersect
                              )
                              val clipPath = Path().apply {
                                 addRoundRect(
                                    RoundRect(
                                       left = x,
                                       top = top,
                                       right = x + barW,
                                       bottom = chartBottom,
                                       cornerRadius = CornerRadius(radius, radius)
                                    )
                                 )
                              }
                              drawContext.transform.clipPath(clipPath, ClipOp.Intersect)

                              // Second pass: stacks from the bottom edge upward, so stack 0 sits
                              // lowest.
                              var stackCursor = chartBottom
                              for (stackIdx in 0 until numStacks) {
                                 val rawVal = yAxisValue.getOrNull(stackIdx)?.getOrNull(c) ?: 0.0
                                 val segFrac = if (isHundredPercent) (rawVal / total) else (rawVal / maxVal)
                                 val segmentHeight = ((segFrac.toFloat() * cH) * fraction).coerceAtLeast(0f)
                                 val segmentTop = stackCursor - segmentHeight
                                 if (segmentHeight >= 1f) {
                                    drawRect(
                                       color = colors[stackIdx],
                                       topLeft = Offset(x, segmentTop),
                                       size = Size(barW, segmentHeight)
                                    )

                                    if (showValuesAsPercentage && selectedColumnIndex == c)
                                       drawRect(percentSelectionHighlightColor, Offset(x, segmentTop), Size(barW, segmentHeight))

                                    if (showValues && segmentHeight > minSegVisible) {
                                       val segLabel = if (isHundredPercent) "${(rawVal / total * 100).toInt()}%" else formatChartValue(rawVal)
                                       // The label is centred horizontally and sits one text
                                       // height plus a gap below the segment's top.
                                       drawContext.canvas.nativeCanvas.drawText(segLabel, x + barW / 2f, segmentTop + gapPx + textSizePx, segLabelPaintCenter)
                                    }
                                 }
                                 stackCursor -= segmentHeight
                              }
                           } finally {
                              // Restoring here keeps this bar's clip from affecting later bars and
                              // labels, even if drawing throws; the size is reset to the scope's
                              // size afterwards.
                              drawContext.canvas.restore()
                              drawContext.size = this.size
                           }

                           // Drawn after the restore, so the total above the bar is not cut off by
                           // the bar's clip path.
                           if (showValues) {
                              val totalLabel = formatChartValue(total, isHundredPercent)
                              drawContext.canvas.nativeCanvas.drawText(
                                 totalLabel,
                                 x + barW / 2f,
                                 top - gapPx,
                                 valuePaintCenter
                              )
                           }
                        }
                     }
                  }
               }

            }
         }
         // The tooltip is a sibling of the scrolling Box, so it stays at the top centre of the
         // visible area while the bars scroll.
         if (showValuesAsPercentage && !isLoading) {
            val selIdx = selectedColumnIndex
            // Checked against the real label count, so the padding slot that exists when
            // xAxisLabel is empty never shows a tooltip.
            if (selIdx in 0 until xAxisLabel.size) {
               val catLabel = xAxisLabel[selIdx]
               val total = totals[selIdx]
               val lines = (0 until numStacks).joinToString("\n") { stack ->
                  val v = yAxisValue.getOrNull(stack)?.getOrNull(selIdx) ?: 0.0
                  val lbl = stackEntryLabels.getOrElse(stack) { "Segment ${stack + 1}" }
                  // Outside percent mode this shows the raw formatted value, not a percentage.
                  val pct = if (isHundredPercent) "${(v / total * 100).toInt()}%" else formatChartValue(v)
                  "$lbl: $pct"
               }
               val tooltip = "$catLabel\n$lines"
               Surface(
                  modifier = Modifier
                     .align(Alignment.TopCenter)
                     .padding(top = 4.dp),
                  shape = MaterialTheme.shapes.small,
                  color = MaterialTheme.colorScheme.inverseSurface,
                  shadowElevation = 4.dp
               ) {
                  Text(
                     text = tooltip,
                     modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                     color = MaterialTheme.colorScheme.inverseOnSurface,
                     style = MaterialTheme.typography.labelMedium,
                     fontWeight = FontWeight.Medium
                  )
               }
            }
         }
      }
   }

   // TOP and BOTTOM stack the legend and chart in a Column; LEFT and RIGHT put them side by side
   // in a Row.
   when (legendPosition) {
      LegendPosition.TOP -> Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
         LegendComposable(isVertical = true)
         chartCanvas(modifier)
      }
      LegendPosition.BOTTOM -> Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
         chartCanvas(modifier)
         LegendComposable(isVertical = true)
      }
      LegendPosition.LEFT -> Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
         LegendComposable(isVertical = false)
         chartCanvas(modifier)
      }
      LegendPosition.RIGHT -> Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
         chartCanvas(modifier)
         LegendComposable(isVertical = false)
      }
   }
}



/**
 * Vertical sample whose column totals are 2, 11, 306 and 1, so maxVal is 321.3 and three of the
 * columns stay very short next to the third.
 */
@Composable
private fun VerticalStackedBarChartPreview() {
   val x1 = arrayListOf("2024", "2025", "2026", "2027")
   val x2 = arrayListOf("Replied", "Unreplied")
   val y2 = arrayListOf(
      arrayListOf(2.0, 5.0, 3.0, 0.0),
      arrayListOf(0.0, 6.0, 303.0, 1.0)
   )
   Box(modifier = Modifier
      .fillMaxWidth()
      .padding(16.dp), contentAlignment = Alignment.TopStart) {

      StackedBarChart(
         xAxisLabel = x1,
         stackEntryLabels = x2,
         yAxisValue = y2,
         orientation = ChartOrientation.VERTICAL,
         showLegend = true,
         legendPosition = LegendPosition.BOTTOM,
         onChartSelected = {}
      )
   }
}

@Composable
private fun HorizontalStackedBarChartTopLegendPreview() {
   // Horizontal sample where every row sums to 100, giving maxVal 105, with the legend above the
   // chart.
   val x1 = arrayListOf("Google", "Yelp", "Facebook")
   val x2 = arrayListOf("Positive", "Negative", "Neutral")
   val y2 = arrayListOf(
      arrayListOf(60.0, 45.0, 70.0),
      arrayListOf(25.0, 30.0, 20.0),
      arrayListOf(15.0, 25.0, 10.0)
   )
   Box(modifier = Modifier
      .fillMaxWidth()
      .background(MaterialTheme.colorScheme.surface)
      .padding(16.dp), contentAlignment = Alignment.TopStart) {

      StackedBarChart(
         xAxisLabel = x1,
         stackEntryLabels = x2,
         yAxisValue = y2,
         orientation = ChartOrientation.HORIZONTAL,
         showLegend = true,
         legendPosition = LegendPosition.TOP,
         onChartSelected = {}
      )
   }
}

/**
 * Loading sample: all values are zero and isLoading is true, so only placeholder bars are drawn.
 */
@Composable
private fun StackedBarChartLoadingPreview() {
   val x1 = arrayListOf("Q2", "Q3", "Q4", "Q1")
   val x2 = arrayListOf("Replied", "Unreplied")
   val y2 = arrayListOf(
      arrayListOf(0.0, 0.0, 0.0, 0.0),
      arrayListOf(0.0, 0.0, 0.0, 0.0)
   )
   Box(modifier = Modifier
      .fillMaxWidth()
      .padding(16.dp), contentAlignment = Alignment.TopStart) {

      StackedBarChart(
         xAxisLabel = x1,
         stackEntryLabels = x2,
         yAxisValue = y2,
         orientation = ChartOrientation.VERTICAL,
         showLegend = false,
         isLoading = true,
         onChartSelected = {}
      )
   }
}
