/*
 * Flattens a list of multidimensional chart columns into one list of chart entries, each pairing
 * an x-axis label with a response percentage.
 */
package com.zoho.survey.summary.presentation.chart.util

import com.zoho.charts.model.data.Entry
import com.zoho.survey.summary.data.local.chart.Multidimension
import com.zoho.survey.summary.domain.model.summary.Column

fun addMultiDimensionValues(
    xAxisLabel: ArrayList<String>,
    colList: ArrayList<Multidimension>
): ArrayList<Entry> {
    val entries: ArrayList<Entry> = arrayListOf()
    // Entries come out grouped by column, so two columns of three values give labels 0,1,2,0,1,2;
    // xAxisLabel must be at least as long as every xAxisValues list, and each value must be a
    // Column, or this throws.
    for (i in colList.indices) {
        for (j in colList[i].xAxisValues.indices) {
            entries.add(Entry(xAxisLabel[j], (colList[i].xAxisValues[j] as Column).resPercentage))
        }
    }
    return entries
}
