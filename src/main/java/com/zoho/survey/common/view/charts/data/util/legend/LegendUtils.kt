/*
 * Renders chart legends in Compose, where each entry pairs a colored dot, a label and a rounded
 * value. Four container functions lay the entries out in a wrapping row or column. The plain
 * variants take one list of values per label and show its sum, while the "For2DCharts" variants
 * take a single value per label. Each container walks the labels by index and draws one
 * LegendRowItem (value inline, in parentheses) or one LegendColumnItem (value on its own line
 * under the label), using the color at the same index. Preview functions at the end feed in sample
 * data.
 */
package com.zoho.survey.common.view.charts.data.util.legend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.chart_helper.getGroupedBarChartColors
import com.zoho.survey.common.view.charts.data.util.chart_helper.roundOffDoubleToInt
import com.zoho.survey.resources.utils.CircularArrayList

/**
 * The labels set the entry count: for each index i it reads yaxisValues[i] and colorArray[i], so
 * yaxisValues must hold at least as many series as there are labels, and any extra series are not
 * drawn. An empty label list gives an empty FlowRow.
 */
@Composable
fun LegendRow(
    stackEntryLabels: ArrayList<String>,
    yaxisValues: ArrayList<ArrayList<Double>>,
    colorArray: CircularArrayList<Int>,
    vertical : Dp = 0.dp,
    horizontal : Dp = 0.dp,
) {
    // Entries wrap onto a new line when the width runs out, and each line is centered.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontal, vertical = vertical),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center
    ) {
        for (i in 0 until stackEntryLabels.size) {
            // Shows the total of series i; for example [1.0, 2.0, 3.0, 4.0, 5.0] gives 15.0, and
            // an empty series sums to 0.0.
            LegendRowItem(
                Color(colorArray[i]),
                yaxisValues[i].sum(),
                stackEntryLabels[i],
            )
        }
    }
}

/**
 * Same layout as LegendRow, but each label maps to a single value that is shown without summing,
 * so yaxisValues needs at least one value per label.
 */
@Composable
fun LegendRowFor2DCharts(
    stackEntryLabels: ArrayList<String>,
    yaxisValues: ArrayList<Double>,
    colorArray: CircularArrayList<Int>,
    vertical : Dp = 0.dp,
    horizontal : Dp = 0.dp
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontal, vertical = vertical),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center
    ) {
        for (i in 0 until stackEntryLabels.size) {
            LegendRowItem(
                Color(colorArray[i]),
                yaxisValues[i],
                stackEntryLabels[i]
            )
        }
    }
}

/**
 * Vertical counterpart of LegendRow: it fills the available height and starts a new column when
 * that height runs out, showing each series total under its label.
 */
@Composable
fun LegendColumn(
    stackEntryLabels: ArrayList<String>,
    yaxisValues: ArrayList<ArrayList<Double>>,
    colorArray: CircularArrayList<Int>,
    vertical : Dp = 0.dp,
    horizontal : Dp = 0.dp,
) {
    FlowColumn(
        modifier = Modifier.fillMaxHeight().padding(horizontal= horizontal, vertical= vertical),
        verticalArrangement = Arrangement.Center,
        horizontalArrangement = Arrangement.Center
    ) {
        for (i in 0 until stackEntryLabels.size) {
            LegendColumnItem(
                Color(colorArray[i]),
                yaxisValues[i].sum(),
                stackEntryLabels[i]
            )
        }
    }
}
/**
 * Unlike LegendColumn, this modifier has no fillMaxHeight, so the column takes only the height its
 * items need unless the incoming constraints force it to wrap.
 */
@Composable
fun LegendColumnFor2DCharts(
    stackEntryLabels: ArrayList<String>,
    yaxisValues: ArrayList<Double>,
    colorArray: CircularArrayList<Int>,
    vertical : Dp = 0.dp,
    horizontal : Dp = 0.dp,
) {
    FlowColumn(
        modifier = Modifier.padding(horizontal= horizontal, vertical= vertical),
        verticalArrangement = Arrangement.Center,
        horizontalArrangement = Arrangement.Center
    ) {
        for (i in 0 until stackEntryLabels.size) {
            LegendColumnItem(
                Color(colorArray[i]),
                yaxisValues[i],
                stackEntryLabels[i]
            )
        }
    }
}

@Composable
fun LegendRowItem(
    color: Color,
    value: Double,
    label: String,
) {
    Row(modifier = Modifier
        .padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier
            .clip(CircleShape)
            .size(8.dp)
            .background(color))
        Text(text = label,
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.titleSmall
        )
        // The value sits on the same line as the label, in parentheses, after formatting by
        // roundOffDoubleToInt.
        Text(text = "(${value.roundOffDoubleToInt()})",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )

    }
}

@Composable
fun LegendColumnItem(color: Color, value: Double, label: String) {
    // Children align to the top, so the label and value stack downward from the dot's level.
    Row(modifier = Modifier
        .padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.Top) {
        // The 6dp top padding is applied before the size, which moves the 8dp dot down beside the
        // label's first line instead of leaving it at the Row's top edge.
        Box(modifier = Modifier
            .padding(top = 6.dp)
            .clip(CircleShape)
            .size(8.dp)
            .background(color))
        Column(modifier = Modifier.padding(start = 4.dp), horizontalAlignment = Alignment.Start) {
            Text(text = label,
                modifier = Modifier,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.titleSmall
            )
            // The value goes on its own line under the label, with no parentheses.
            Text(text = "${value.roundOffDoubleToInt()}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
        }

    }
}

@Preview
@Composable
fun LegendColumnItemPreview() {
    LegendColumnItem(Color.Red, 1.0, "Positive")
}

@Preview
@Composable
fun LegendRowItemPreview() {
    LegendRowItem(Color.Red, 1.0, "Positive")
}

@Preview
@Composable
fun LegendRowPreview() {
    val labels = arrayListOf("Replied reviews", "Unreplied reviews", "Neutral")
    // The series totals are 15.0, 25.0 and 28.9, and each is passed through roundOffDoubleToInt
    // for display.
    val values =
        arrayListOf(
            arrayListOf<Double>(1.0, 2.0, 3.0, 4.0, 5.0),
            arrayListOf<Double>(3.0, 4.0, 5.0, 6.0, 7.0),
            arrayListOf<Double>(5.0, 6.0, 1.0, 7.9, 9.0)
        )
    val context = LocalContext.current
    // Colors come from getGroupedBarChartColors, and index i colors label i.
    LegendRow(labels, values, getGroupedBarChartColors(context), horizontal = 8.dp)
}
@Preview
@Composable
fun LegendColPreview() {
    val labels = arrayListOf("Positive", "Negative", "Neutral")
    val values =
        arrayListOf(
            arrayListOf<Double>(1.0, 2.0, 3.0, 4.0, 5.0),
            arrayListOf<Double>(3.0, 4.0, 5.0, 6.0, 7.0),
            arrayListOf<Double>(5.0, 6.0, 1.0, 7.9, 9.0)
        )
    val context = LocalContext.current
    LegendColumn(labels, values,  getGroupedBarChartColors(context))
}
@Preview
@Composable
fun LegendColumnFor2DChartsPreview() {
    val labels = arrayListOf("Positive", "Negative", "Neutral")
    // Three single values for three labels, one per legend entry, with no summing.
    val values = arrayListOf(1.0, 2.0, 3.0)
    val context = LocalContext.current
    LegendColumnFor2DCharts(labels, values,  getGroupedBarChartColors(context))
}
