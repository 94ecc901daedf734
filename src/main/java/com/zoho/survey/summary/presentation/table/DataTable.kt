/*
 * Builds a small table header in Jetpack Compose: a header column with dividers and a blue top
 * line, a lazily scrolled screen holding one header block with a row of three weighted cells, and
 * a preview row of the same cells. Each cell paints a coloured bar along its top edge through
 * topRectBorder, which draws after the cell's content so the bar sits over it. Cell widths come
 * from RowScope weights, so TableCell can only be called inside a Row.
 */
package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.survey.summary.R

@Composable
fun HeaderTable() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Inside the Column this weight is the ColumnScope one, so it shares out height, not
        // width.
        Divider(
            modifier = Modifier
                .weight(0.3f)
                .height(0.5.dp)
                .background(Color.White),
            color = colorResource(R.color.edit_text_active)
        )

        // The background comes after drawWithContent in the chain, so drawContent paints the white
        // background first and the blue line lands on top of it.
        Row(modifier = Modifier
            .drawWithContent {
            drawContent()
            // The 8dp stroke is centred on y = 0 and the clip is the row's own bounds, so only its
            // lower 4dp shows, and the square caps that would stick out past both ends are cut off
            // too.
            clipRect(top = 0f, left = 0f,right = size.width, bottom = size.height,
                block = {
                    this@drawWithContent.drawLine(
                        brush  = SolidColor(Color.Blue),
                        start = Offset(x = 0f, y = 0f),
                        end = Offset(x = size.width, y = 0f),
                        strokeWidth = 8.dp.toPx(),
                        cap = StrokeCap.Square
                    )
                }
            )
        }.background(Color.White),
           horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = stringResource(R.string.choices))
        }

        Divider(
            modifier = Modifier
                .weight(0.3f)
                .height(0.5.dp),
            color = colorResource(R.color.edit_text_active)
        )
    }
}

/**
 * The whole table is built inside the single item block below, so it scrolls as one unit rather
 * than row by row.
 */
@Composable
fun  TableScreen() {
    // Generate some sample data
    val items = (1..100).mapIndexed { index, _ -> index to "Item $index" }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        item {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Divider(
                    modifier = Modifier
                        .height(0.5.dp),
                    color = colorResource(R.color.edit_text_active)
                )

                Row(    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(text = stringResource(R.string.choices))
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    // Row weights are relative: 0.3, 0.6 and 0.4 add up to 1.3, so the cells take
                    // about 23%, 46% and 31% of the row's width, and each share includes the
                    // cell's 12dp side padding.
                    TableCell(stringResource(R.string.sample_qn_no), 0.3f, Color.Red, 12.dp)
                    TableCell(stringResource(R.string.sample_qn_no), 0.6f, Color.Blue, 12.dp)
                    TableCell(stringResource(R.string.sample_qn_no), 0.4f,Color.White, 12.dp)
                }

                Divider(
                    modifier = Modifier
                        .height(0.5.dp),
                    color = colorResource(R.color.edit_text_active)
                )
            }

        }
    }
}

/**
 * The outer horizontal padding comes first in the chain, so the top bar spans only the width
 * inside it and neighbouring bars stay 24dp apart. The inner 8dp padding comes last, which keeps
 * the text 8dp clear of the bar. The stroke is centred on y = 0 and nothing clips it here, so half
 * of it, 4dp for 8dp, lies above the cell.
 */
@Composable
fun RowScope.TableCell(
    text: String,
    weight: Float,
    color: Color,
    padding : Dp
) {
    val modifier = Modifier.padding(horizontal = padding)
        Text(
            text = text,
            modifier.topRectBorder(8.dp, SolidColor(color))
            .weight(weight)
            .padding(8.dp),
            textAlign = TextAlign.Center
        )

}

/**
 * Shows the same three cells as TableScreen without the lazy list or dividers, so their weights
 * and bar colours can be checked alone.
 */
@Composable
fun TablePreview() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top){
        TableCell(stringResource(R.string.sample_qn_no), 0.3f, Color.Red, 12.dp)
        TableCell(stringResource(R.string.sample_qn_no), 0.6f, Color.Blue, 12.dp)
        TableCell(stringResource(R.string.sample_qn_no), 0.4f,Color.White, 12.dp)
    }
}

// Draws a line of the given width along the top edge, over the content.
fun Modifier.topRectBorder(
    width: Dp = Dp.Hairline,
    brush: Brush = SolidColor(Color.Black),
): Modifier =
    composed(
        factory = {
            then(
                Modifier.drawWithCache {
                    // onDrawWithContent replaces the normal drawing, so drawContent must be called
                    // here or the text would vanish. Calling it before drawLine keeps the bar
                    // above the content.
                    onDrawWithContent {
                        drawContent()
                        drawLine(
                            brush = brush,
                            start = Offset(x = 0f, y = 0f),
                            end = Offset(x = size.width, y = 0f),
                            strokeWidth = width.toPx(),
                        )
                    }
                }
            )
        },
        inspectorInfo = debugInspectorInfo {
            name = "border"
            properties["width"] = width
            // Only a SolidColor has one colour to show, so it is reported as the value. Any other
            // brush is listed as it is.
            if (brush is SolidColor) {
                properties["color"] = brush.value
                value = brush.value
            } else {
                properties["brush"] = brush
            }
            properties["shape"] = RectangleShape
        },
    )
