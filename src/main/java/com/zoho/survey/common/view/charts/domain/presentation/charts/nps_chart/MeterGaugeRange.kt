package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

/**
 * A single color band on the meter gauge arc, spanning [min] to [max].
 *
 * [label] is optional and defaults to an empty string.
 */
data class MeterGaugeRange(
    val min: Double,
    val max: Double,
    val color: Long,
    val label: String = "",
)
