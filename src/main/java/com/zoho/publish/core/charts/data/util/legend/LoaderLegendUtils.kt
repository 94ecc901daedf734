/*
 * Renders shimmer placeholders for chart legends while chart data is loading. Each container
 * composable uses the label list only for its size and emits one item placeholder per entry. So 3
 * labels yield 3 placeholders, and an empty list yields only the padded, empty container. Row
 * containers wrap items across the available width. Column containers stack items vertically and
 * start a new column when height runs out. Every item pairs an 8 dp circular dot with a 30 by 12
 * dp rounded bar, both tinted with loaderContentColor.
 */
package com.zoho.publish.core.charts.data.util.legend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zoho.survey.common.view.charts.data.util.chart_helper.loaderContentColor
import com.zoho.survey.common.view.view.ShimmerEffect

@Composable
fun LegendRowLoader(
    stackEntryLabels: ArrayList<String>,
    verticalPadding: Dp = 0.dp,
    horizontalPadding: Dp = 0.dp,
) {
    // The paddings are applied after fillMaxWidth, so they shrink the area the items wrap in
    // rather than widening the row.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center,
    ) {
        // Only the number of labels matters here; the label text is never read.
        for (index in stackEntryLabels.indices) {
            LegendRowItemLoader()
        }
    }
}

@Composable
fun LegendRowFor2DChartsLoader(
    stackEntryLabels: ArrayList<String>,
    verticalPadding: Dp = 0.dp,
    horizontalPadding: Dp = 0.dp,
) {
    // Builds exactly the same layout as LegendRowLoader, item for item.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center,
    ) {
        for (index in stackEntryLabels.indices) {
            LegendRowItemLoader()
        }
    }
}

@Composable
fun LegendRowItemLoader() {
    // The 4 dp vertical padding keeps wrapped rows of legend items close together; column items
    // use 8 dp instead.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        ShimmerEffect(
            modifier = Modifier
                .clip(CircleShape)
                .size(8.dp),
            baseColor = loaderContentColor
        )
        // Padding comes before the clip, so the 4 dp gap beside the dot lies outside the rounded
        // shape and is not shimmered.
        ShimmerEffect(
            modifier = Modifier
                .padding(start = 4.dp)
                .clip(RoundedCornerShape(16.dp))
                .width(30.dp)
                .height(12.dp),
            baseColor = loaderContentColor
        )
    }
}

@Composable
fun LegendColumnLoader(
    stackEntryLabels: ArrayList<String>,
    verticalPadding: Dp = 0.dp,
    horizontalPadding: Dp = 0.dp,
) {
    // With fillMaxHeight, the column takes the full available height and wraps into further
    // columns once its items outgrow it.
    FlowColumn(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalArrangement = Arrangement.Center,
    ) {
        for (index in stackEntryLabels.indices) {
            LegendColumnItemLoader()
        }
    }
}

@Composable
fun LegendColumnFor2DChartsLoader(
    stackEntryLabels: ArrayList<String>,
    verticalPadding: Dp = 0.dp,
    horizontalPadding: Dp = 0.dp,
) {
    // Without fillMaxHeight, the column takes only the height its items need, within the parent's
    // limits.
    FlowColumn(
        modifier = Modifier
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalArrangement = Arrangement.Center,
    ) {
        for (index in stackEntryLabels.indices) {
            LegendColumnItemLoader()
        }
    }
}

@Composable
fun LegendColumnItemLoader() {
    // The 8 dp vertical padding spaces stacked entries further apart than the 4 dp used by row
    // items.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
    ) {
        ShimmerEffect(
            modifier = Modifier
                .clip(CircleShape)
                .size(8.dp),
            baseColor = loaderContentColor
        )
        ShimmerEffect(
            modifier = Modifier
                .padding(start = 4.dp)
                .clip(RoundedCornerShape(16.dp))
                .width(30.dp)
                .height(12.dp),
            baseColor = loaderContentColor
        )
    }
}
