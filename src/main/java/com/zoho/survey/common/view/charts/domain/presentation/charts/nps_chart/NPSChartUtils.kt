/*
 * Supplies helpers for a meter gauge: an options builder entry point, tick label formatting,
 * packed-ARGB color conversion and tick generation. computeGaugeTicksList takes a given or
 * auto-chosen major interval, places majors on its multiples within [min, max], then fills evenly
 * spaced minor ticks between neighbouring majors.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

import androidx.compose.ui.graphics.Color
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

fun meterGaugeOptions(block: MeterGaugeOptionsBuilder.() -> Unit = {}): MeterGaugeOptions =
    MeterGaugeOptionsBuilder().apply(block).build()

/**
 * Whole values print without decimals, others with one decimal: 2.25 gives "2.3", and -0.04 gives
 * "0.0" because the sign is dropped when the tenths round to zero.
 */
fun Double.formatTick(): String {
    val rounded = kotlin.math.round(this).toLong()
    return if (abs(this - rounded) < 0.0001) {
        rounded.toString()
    } else {
        val tenths = abs((this * 10).roundToInt())
        val sign = if (this < 0 && tenths != 0) "-" else ""
        "$sign${tenths / 10}.${tenths % 10}"
    }
}

// Interprets the receiver as a packed ARGB value; Long.MIN_VALUE marks an unset color.
fun Long.toComposeColor(): Color =
    if (this == Long.MIN_VALUE) Color.Unspecified else Color(
        red = ((this ushr 16) and 0xFFL) / 255f,
        green = ((this ushr 8) and 0xFFL) / 255f,
        blue = (this and 0xFFL) / 255f,
        alpha = ((this ushr 24) and 0xFFL) / 255f
    )

fun computeGaugeTicksList(
    min: Double,
    max: Double,
    tickInterval: Double = 0.0,
    minorTickDivisions: Int = 2
): List<GaugeTick> {
    val range = (max - min).coerceAtLeast(1e-9)
    val majorInterval = if (tickInterval > 0.0) tickInterval else gaugeAutoInterval(range)
    val divisions = minorTickDivisions.coerceAtLeast(1)

    val rawMajor = mutableListOf<Double>()
    val firstMajor = floor(min / majorInterval) * majorInterval
    var mv = firstMajor
    // The small tolerances absorb floating drift from repeated addition, so a multiple landing
    // just past min or max still counts.
    while (mv <= max + majorInterval * 0.0015) {
        if (mv >= min - majorInterval * 0.0015) rawMajor.add(mv.coerceIn(min, max))
        mv += majorInterval
    }
    // Forces min and max in as majors when the grid misses them, so both ends of the gauge are
    // labelled.
    if (rawMajor.isEmpty() || rawMajor.first() > min + majorInterval * 0.01) rawMajor.add(0, min)
    if (rawMajor.last() < max - majorInterval * 0.01) rawMajor.add(max)

    val majors = rawMajor
        .map { it.coerceIn(min, max) }
        .distinctBy { (it * 100_000).toLong() }
        .sorted()

    val ticks = mutableListOf<GaugeTick>()
    majors.forEachIndexed { i, label ->
        ticks.add(GaugeTick(label, true))
        if (i < majors.lastIndex && divisions > 1) {
            val next = majors[i + 1]
            val step = (next - label) / divisions
            for (j in 1 until divisions) {
                val minorValue = label + j * step
                // For 0..100 with auto interval 20 and two divisions, minors fall at 10, 30, ...,
                // 90; any minor within 1e-6 of either end is dropped.
                if (minorValue > min + 1e-6 && minorValue < max - 1e-6) ticks.add(GaugeTick(minorValue, false))
            }
        }
    }
    return ticks.sortedBy { it.value }
}

private fun gaugeAutoInterval(range: Double): Double {
    // Aims for about five intervals, snapped to 1, 2, 5 or 10 times a power of ten: range 100
    // gives rough 20, mag 10, norm 2, so interval 20.
    val rough = range / 5.0
    val mag = 10.0.pow(floor(log10(rough.coerceAtLeast(1e-9))))
    val norm = rough / mag
    return when {
        norm < 1.5 -> mag
        norm < 3.5 -> mag * 2
        norm < 7.5 -> mag * 5
        else -> mag * 10
    }
}
