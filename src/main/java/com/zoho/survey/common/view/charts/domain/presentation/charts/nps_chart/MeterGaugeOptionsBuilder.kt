package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

class MeterGaugeOptionsBuilder {
    /**
     * Enable horizontal scrolling for the gauge.
     */
    var scrollEnabled = false
    /**
     * Enable pinch-to-zoom on the gauge.
     */
    var zoomEnabled = false

    /**
     * The default scale spans 200 units, so the default tickInterval of 20 gives ten major
     * intervals, each split into two minor steps of 10.
     */
    var min = -100.0
    var max = 100.0

    /**
     * Color bands shown along the arc.
     */
    var ranges: List<MeterGaugeRange> = emptyList()

    /**
     * Arc positions in degrees: the arc starts at [startAngleDeg] and spans [sweepDeg].
     */
    var startAngleDeg = 135f
    /**
     * By default the arc ends at 135 + 270 = 405 degrees, the same direction as 45 degrees,
     * leaving a 90-degree opening.
     */
    var sweepDeg = 270f

    /**
     * Arc thickness in dp.
     */
    var trackWidthDp = 16f

    /**
     * Cap style of the arc ends.
     */
    var arcCapStyle: ArcCapStyle = ArcCapStyle.Round

    /**
     * Renders a needle pointing at the value.
     */
    var needleEnabled = true
    /**
     * Colors below default to `Long.MIN_VALUE`, meaning no explicit color was set.
     */
    var needleColor = Long.MIN_VALUE

    /**
     * Typography for the value text and the label.
     */
    var valueSizeSp = 18f
    var valueColor = Long.MIN_VALUE
    var labelSizeSp = 11f
    var labelColor = Long.MIN_VALUE
    var label = ""

    /**
     * Scale tick labels rendered around the arc.
     */
    var showTickLabels = true

    /**
     * When [showTickLabels] is true, also render labels at minor tick positions.
     */
    var showMinorTickLabels = true

    /**
     * Color and font sizes for tick label text.
     */
    var tickColor = Long.MIN_VALUE
    var majorTickSizeSp = 9f
    var minorTickSizeSp = 7.5f

    /**
     * Major tick interval along the value axis.
     */
    var tickInterval = 20.0

    /**
     * Number of minor subdivisions between adjacent major ticks.
     */
    var minorTickDivisions = 2

    /**
     * Legend row for the bands in [ranges].
     */
    var showBandLegend = true

    /**
     * Card container fill.
     */
    var containerColor = Long.MIN_VALUE

    /**
     * Animation config, set through the [animation] builder block:
     *
     *     animation {
     *         enter = ChartAnimation.Enter.ArcSweep
     *         easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
     *     }
     *
     * Defaults to ChartAnimation.default.
     */
    private var animation: ChartAnimation = ChartAnimation.Default
    /**
     * Each call builds from a fresh AnimationBuilder and replaces the current config, including
     * the default, so settings from an earlier animation block are not carried over.
     */
    fun animation(block: AnimationBuilder.() -> Unit) {
        animation = AnimationBuilder().apply(block).build()
    }

    /**
     * Property values are read when build is called, so changes made to the builder afterwards
     * only show up in options from a later build call.
     */
    fun build(): MeterGaugeOptions = MeterGaugeOptions(
        min = min,
        max = max,
        ranges = ranges,
        startAngleDeg = startAngleDeg,
        sweepDeg = sweepDeg,
        trackWidthDp = trackWidthDp,
        arcCapStyle = arcCapStyle,
        needleEnabled = needleEnabled,
        needleColor = needleColor,
        valueSizeSp = valueSizeSp,
        valueColor = valueColor,
        labelSizeSp = labelSizeSp,
        labelColor = labelColor,
        label = label,
        showTickLabels = showTickLabels,
        showMinorTickLabels = showMinorTickLabels,
        tickColor = tickColor,
        majorTickSizeSp = majorTickSizeSp,
        minorTickSizeSp = minorTickSizeSp,
        tickInterval = tickInterval,
        minorTickDivisions = minorTickDivisions,
        showBandLegend = showBandLegend,
        animation = animation,
        containerColor = containerColor,
        scrollEnabled = scrollEnabled,
        zoomEnabled = zoomEnabled,
    )
}
