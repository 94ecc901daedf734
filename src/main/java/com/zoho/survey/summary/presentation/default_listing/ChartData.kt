/*
 * Groups one chart's axis labels and values, its column series, dropdown series nested one level
 * deeper, and its multidimension entries.
 */
package com.zoho.survey.summary.presentation.default_listing

import com.zoho.survey.summary.data.local.chart.Multidimension

internal data class ChartData(
    val xAxisValue: ArrayList<String>,
    val yAxisValue: ArrayList<Double>,
    val colList: ArrayList<ArrayList<Double>>,
    val dropdownColList: ArrayList<ArrayList<ArrayList<Double>>>,
    val multidimensionArray: ArrayList<Multidimension>,
)
