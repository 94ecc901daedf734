package com.zoho.survey.common.view.charts.data.util.legend

/**
 * Specifies where a chart legend is placed relative to the chart canvas.
 */
enum class LegendPosition { TOP, BOTTOM, LEFT, RIGHT }
