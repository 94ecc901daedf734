/*
 * Holds the settings for a meter gauge chart as one immutable value: the value range and colored
 * bands, the arc's position and thickness, the needle, value and label text, ticks, band legend,
 * animation, container color, and the scroll and zoom switches.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

/**
 * Being a data class, it gets copy(), so a caller can change one setting and keep every other
 * default. With the defaults, the arc starts at 135° and sweeps 270°, ending at 405° (that is,
 * 45°) and leaving a 90° gap, while a tickInterval of 20 divides the 0–100 range into five steps.
 */
data class MeterGaugeOptions(

    // ── Range ──────────────────────────────────────────
    val min: Double = 0.0,
    val max: Double = 100.0,

    // ── Bands ──────────────────────────────────────────
    val ranges: List<MeterGaugeRange> = emptyList(),

    // ── Geometry ───────────────────────────────────────
    val startAngleDeg: Float = 135f,
    val sweepDeg: Float = 270f,
    val trackWidthDp: Float = 16f,
    val arcCapStyle: ArcCapStyle = ArcCapStyle.Round,

    // ── Needle ─────────────────────────────────────────
    val needleEnabled: Boolean = true,
    val needleColor: Long = Long.MIN_VALUE,

    // ── Value text ─────────────────────────────────────
    val valueSizeSp: Float = 14f,
    val valueColor: Long = Long.MIN_VALUE,

    // ── Label text ─────────────────────────────────────
    val labelSizeSp: Float = 11f,
    val labelColor: Long = Long.MIN_VALUE,
    val label: String = "",

    // ── Ticks ──────────────────────────────────────────
    val showTickLabels: Boolean = true,
    val showMinorTickLabels: Boolean = true,
    val tickColor: Long = Long.MIN_VALUE,
    val majorTickSizeSp: Float = 9f,
    val minorTickSizeSp: Float = 7.5f,
    val tickInterval: Double = 20.0,
    val minorTickDivisions: Int = 2,

    // ── Band legend ────────────────────────────────────
    val showBandLegend: Boolean = true,

    // ── Animation ──────────────────────────────────────
    val animation: ChartAnimation = ChartAnimation.Default,

    // ── Container ──────────────────────────────────────
    val containerColor: Long = Long.MIN_VALUE,

    // ── Zoom & Scroll ──────────────────────────────────
    val scrollEnabled: Boolean = false,
    val zoomEnabled: Boolean = false,
)
