package com.zoho.survey.summary.presentation.chart.util

import com.zoho.survey.summary.data.local.chart.Multidimension

/**
 * Convert each multidimension series' x-axis response counts into chart values.
 */
fun ArrayList<Multidimension>.toSeriesValues(): ArrayList<ArrayList<Double>> {
    val seriesValues: ArrayList<ArrayList<Double>> = arrayListOf()
    this.forEach { multidimension ->
        val values = arrayListOf<Double>()
        multidimension.xAxisValues.forEach { column ->
            values.add(column.resCount.toDoubleOrNull() ?: 0.0)
        }
        seriesValues.add(values)
    }
    return seriesValues
}

/**
 * Each series is named by the msg of its first x-axis entry; a null, blank or missing msg falls
 * back to a 1-based label, so the third series becomes Series 3.
 */
fun ArrayList<Multidimension>.toSeriesNames(): ArrayList<String> {
    val names: ArrayList<String> = arrayListOf()
    this.forEachIndexed { index: Int, multidimension: Multidimension ->
        val firstMsg = multidimension.xAxisValues.firstOrNull()?.msg.takeIf { !it.isNullOrBlank() }
        names.add(firstMsg ?: "Series ${index + 1}")
    }
    return names
}

/**
 * Wraps each value in its own one-element list, so [2.0, 5.0] becomes [[2.0], [5.0]] and single
 * values take the same shape as stacked segments.
 */
fun ArrayList<Double>.toSingleBarSegments(): ArrayList<ArrayList<Double>> {
    val segments: ArrayList<ArrayList<Double>> = arrayListOf()
    this.forEach { value ->
        segments.add(arrayListOf(value))
    }
    return segments
}

fun ArrayList<Multidimension>.toClusteredStackedSeriesValues(): ArrayList<ArrayList<ArrayList<Double>>> {
    // The longest series sets the number of positions, so shorter series get [0.0] where they have
    // no entry; an empty list gives size 0 and an empty result.
    val maxXAxisValues: Int? = this.maxOfOrNull { multidimension -> multidimension.xAxisValues.size }
    val xAxisValuesSize: Int = maxXAxisValues ?: 0
    val stackedSeries: ArrayList<ArrayList<ArrayList<Double>>> = arrayListOf()
    repeat(xAxisValuesSize) { stackIndex ->
        val clusterSeries = arrayListOf<ArrayList<Double>>()
        this.forEach { multidimension ->
            val column = multidimension.xAxisValues.getOrNull(stackIndex)
            val values = arrayListOf<Double>()
            if (column != null && column.options.isNotEmpty()) {
                column.options.forEach { option ->
                    values.add(option.resCount.toDoubleOrNull() ?: 0.0)
                }
            } else {
                values.add(column?.resCount?.toDoubleOrNull() ?: 0.0)
            }
            clusterSeries.add(values)
        }
        stackedSeries.add(clusterSeries)
    }
    return stackedSeries
}

/**
 * Per series, labels come from the first x-axis entry that has options; a series with no such
 * entry gets an empty list.
 */
fun ArrayList<Multidimension>.toClusterSegmentLabels(): ArrayList<ArrayList<String>> {
    val labels: ArrayList<ArrayList<String>> = arrayListOf()
    this.forEach { multidimension ->
        val options = multidimension.xAxisValues.firstOrNull { column -> column.options.isNotEmpty() }?.options
        labels.add(
            options?.map { option ->
                option.msg
            }
                ?.toCollection(arrayListOf()) ?: arrayListOf()
        )
    }
    return labels
}
