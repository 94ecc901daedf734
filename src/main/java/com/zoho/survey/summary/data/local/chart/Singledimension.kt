/*
 * Pairs x-axis text labels with y-axis numbers; both lists start empty.
 */
package com.zoho.survey.summary.data.local.chart

data class Singledimension(
    val xAxisValue: List<String> = emptyList(),
    val yAxisValue: List<Double> = emptyList()
)
