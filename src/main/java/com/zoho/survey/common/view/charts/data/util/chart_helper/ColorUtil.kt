/*
 * Reads an integer color array resource in one of two ways: as a single Color picked by index,
 * wrapping past the end, or as a CircularArrayList holding every entry in order.
 */
package com.zoho.survey.common.view.charts.data.util.chart_helper

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.zoho.survey.resources.utils.CircularArrayList

fun Context.getCircularArrayColor(resId: Int, index: Int) : Color {
    val colorArray = resources.getIntArray(resId)
    val size = colorArray.size
    // Wrap around when the index runs past the end of the array
    val colorIndex = if (index >= size) index % size else index
    // With 5 colors, index 7 maps to 7 % 5 = 2.
    return Color(colorArray[colorIndex])
}

fun Context.getColorArray(resId: Int) : CircularArrayList<Int> {
    var list = CircularArrayList<Int>()
    var colorArray = resources.getIntArray(resId)
    for (value in colorArray) {
        list.add(value)
    }
    return list
}
