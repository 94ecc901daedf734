/*
 * Pairs an enabled flag, false by default, with a default-built ResponseChart.
 */
package com.zoho.survey.summary.domain.model.summary

data class Table(
    val enabled: Boolean = false,
    val responseChart: ResponseChart = ResponseChart()
)
