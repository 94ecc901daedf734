package com.zoho.survey.common.view.charts.data.util.formatter

import java.math.BigDecimal
import java.math.RoundingMode

fun formatChartValue(value: Double,isPercent: Boolean = false): String {
    val suffixes = arrayOf("", "K", "M", "B", "T")
    var v = value
    var i = 0

    // Divides by 1,000 per step and stops at "T", so 2_500_000 gives "2.5M" and 5e15 gives
    // "5000T".
    while ((v <= -1_000 || v >= 1_000) && i < suffixes.lastIndex) {
        v /= 1_000
        i++
    }

    val number = formatDoubleTrimmed(v) + suffixes[i]
    return if (isPercent) "$number%" else number
}

/**
 * Formats a double with up to 2 decimal places, dropping trailing zeros
 */
private fun formatDoubleTrimmed(value: Double): String {
    if (value == 0.0) return "0"
    // valueOf uses the double's shortest decimal text, so 1.005 rounds to 1.01.
    val bd = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP)
    // Strip trailing zeros
    val stripped = bd.stripTrailingZeros()
    // If stripped has a negative scale (e.g. 1E+1), convert to plain
    return if (stripped.scale() < 0) {
        stripped.setScale(0).toPlainString()
    } else {
        stripped.toPlainString()
    }
}
