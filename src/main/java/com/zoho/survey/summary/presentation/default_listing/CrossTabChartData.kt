/*
 * Carries a cross-tab chart's axis labels, values, column series and multidimension entries,
 * tagged by a crossType string, with no dropdown series.
 */
package com.zoho.survey.summary.presentation.default_listing

import com.zoho.survey.summary.data.local.chart.Multidimension

internal data class CrossTabChartData(
    val xAxisValue: ArrayList<String>,
    val yAxisValue: ArrayList<Double>,
    val colList: ArrayList<ArrayList<Double>>,
    val multidimensionArray: ArrayList<Multidimension>,
    val crossType: String
)
