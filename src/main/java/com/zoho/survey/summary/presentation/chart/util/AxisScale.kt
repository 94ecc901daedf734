/*
 * String keys for the two axis scales: raw counts or percentages.
 */
package com.zoho.survey.summary.presentation.chart.util

object AxisScale {
    const val COUNT = "count"
    const val PERCENTAGE = "percent"
}
