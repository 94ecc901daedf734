/*
 * Draws a click heat map over a survey image in Compose. HeatMapImageBox loads the image, resizes
 * itself to the image's intrinsic aspect ratio and draws a caller-supplied overlay on top.
 * HeatMapOverlay turns a grid of click counts into radial-gradient blobs placed in proportion to
 * the canvas size. HeatMapLegend shows the same palette as a gradient bar with tick labels.
 * heatColor maps a 0..1 intensity onto that palette, so blob colours and legend positions agree.
 */
package com.zoho.survey.summary.presentation.heatmap

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zoho.survey.core.util.ApiUtils

/**
 * Cells per axis of the click grid; a cell's centre is placed at (index + 0.5) / GRID_SIZE of the
 * canvas width or height.
 */
private const val GRID_SIZE = 100
private const val DEFAULT_IMAGE_ASPECT_RATIO = 3f / 2f
private val HeatMapImageBackground = Color(0xFFEEEEEE)
private const val BLOB_RADIUS_DP = 20

/** Vivid heat palette: cool (low) → hot (high). */
private val HeatPalette = listOf(
    Color(0xFF2962FF), // blue
    Color(0xFF29B6F6), // light blue
    Color(0xFF43A047), // green
    Color(0xFFFFEB3B), // yellow
    Color(0xFFFB8C00), // orange
    Color(0xFFE53935), // red
)

/**
 * Scales the clamped intensity across the five gaps between the six palette colours and blends
 * within one gap, e.g. 0.5 gives idx 2.5, lo 2, so a colour halfway between green and yellow.
 */
fun heatColor(intensity: Float): Color {
    val clamped = intensity.coerceIn(0f, 1f)
    val idx = clamped * (HeatPalette.size - 1)
    // Capping lo at size - 2 keeps lo + 1 in range at intensity 1, where idx is 5, lo becomes 4
    // and the fraction 1 returns red exactly.
    val lo = idx.toInt().coerceAtMost(HeatPalette.size - 2)
    return lerp(HeatPalette[lo], HeatPalette[lo + 1], idx - lo)
}

/** The clicked image, kept at its natural aspect ratio (not stretched). */
@Composable
fun HeatMapImageBox(
    imageUrl: String,
    modifier: Modifier = Modifier,
    // Drawn as the box's BoxScope, so the caller can use Modifier.align(...).
    overlay: @Composable BoxScope.() -> Unit,
) {
    // The image's natural width/height ratio, resolved from the loaded bitmap's intrinsic size.
    val aspectRatio = remember(imageUrl) { mutableFloatStateOf(DEFAULT_IMAGE_ASPECT_RATIO) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio.floatValue)
            .background(HeatMapImageBackground),
    ) {
        AsyncImage(
            model = ApiUtils.getImageURL("${imageUrl}?isoriginalfile=true"),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            onSuccess = { state ->
                val size = state.painter.intrinsicSize
                if (size.width > 0f && size.height > 0f) {
                    // Writing the remembered state recomposes the box with the real ratio;
                    // zero-sized intrinsic dimensions are skipped, which avoids dividing by zero
                    // and keeps the 3:2 default.
                    aspectRatio.floatValue = size.width / size.height
                }
            },
            contentScale = ContentScale.Fit,
        )
        // Called after the image so the overlay paints on top of it, filling the same bounds.
        overlay()
    }
}

@Composable
fun HeatMapOverlay(clicks: List<List<Int>>, modifier: Modifier = Modifier) {
    // The outer index is x and the inner index is y, so clicks[x][y] is the count for column x,
    // row y; non-positive counts are dropped. Sorting ascending draws the hottest blobs last,
    // above cooler ones.
    val points = remember(clicks) {
        clicks.flatMapIndexed { x, row ->
            row.mapIndexedNotNull { y, count -> if (count > 0) Triple(x, y, count) else null }
        }.sortedBy { it.third }
    }
    val maxCount = remember(points) { points.maxOfOrNull { it.third } ?: 0 }
    // With no positive counts nothing is drawn, which also keeps the division by maxCount below
    // from dividing by zero.
    if (maxCount == 0) return

    Canvas(modifier = modifier.fillMaxSize()) {
        // The radius is fixed in dp, so blobs keep one on-screen size however large the image is
        // drawn.
        val radius = BLOB_RADIUS_DP.dp.toPx()
        points.forEach { (x, y, count) ->
            val intensity = count.toFloat() / maxCount
            val center = Offset(
                x = (x + 0.5f) / GRID_SIZE * size.width,
                y = (y + 0.5f) / GRID_SIZE * size.height,
            )
            // Colour stops cool and fade outward: at intensity 1 the centre is red at 0.85 alpha,
            // 0.4 out is heatColor(0.6), which is yellow, and 0.75 out is heatColor(0.2), which is
            // light blue, before going transparent at the edge.
            drawCircle(
                brush = Brush.radialGradient(
                    colorStops = arrayOf(
                        0f to heatColor(intensity).copy(alpha = 0.85f),
                        0.4f to heatColor(intensity * 0.6f).copy(alpha = 0.6f),
                        0.75f to heatColor(intensity * 0.2f).copy(alpha = 0.3f),
                        1f to Color.Transparent,
                    ),
                    center = center,
                    radius = radius,
                ),
                radius = radius,
                center = center,
            )
        }
    }
}

/**
 * Six evenly spaced labels for intensities 0 to 1 along the legend bar.
 */
private val LEGEND_TICKS = listOf("0.00", "0.20", "0.40", "0.60", "0.80", "1.00")

@Composable
fun HeatMapLegend(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The horizontal gradient spaces the palette colours evenly, the same stops heatColor
        // blends between, so a position along the bar matches an intensity.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(12.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(brush = Brush.horizontalGradient(colors = HeatPalette)),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // SpaceBetween puts the first and last labels at the bar's ends and spreads the rest
            // evenly between them.
            LEGEND_TICKS.forEach { tick ->
                Text(
                    text = tick,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                )
            }
        }
    }
}
