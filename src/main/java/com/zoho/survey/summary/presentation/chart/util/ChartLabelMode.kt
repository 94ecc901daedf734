/*
 * String keys for how chart values are labelled: none, inside the chart, or as a legend.
 */
package com.zoho.survey.summary.presentation.chart.util

object ChartLabelMode {
    const val NO_LABEL = "no_label"
    const val LABEL_IN_CHART = "label_in_chart"
    const val LEGEND = "legend"
}
