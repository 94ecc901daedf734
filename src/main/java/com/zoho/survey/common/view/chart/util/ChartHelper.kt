/*
 * Turns parallel label and value lists into chart entries, and wraps them in a pie data set styled
 * with the report color palette, white value text and 15f text size.
 */
package com.zoho.survey.common.view.chart.util

import android.graphics.Color
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.survey.common.view.R
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils

fun createDataSet(xAxisLabel: ArrayList<String>, yAxisValue: ArrayList<Double>): DataSet {
    val colorsListArray = StringUtils.getColorArray(R.array.chartsColorsReport)
    val dataset = DataSet(addValues(xAxisLabel, yAxisValue), "Dataset 1", ZChart.ChartType.PIE)
    dataset.colors = colorsListArray
    dataset.valueTextColor = Color.WHITE
    dataset.valueTextSize = 15f
    return dataset
}

/**
 * Pairs each label with the value at the same index, so yAxisValue needs at least as many items as
 * xAxisLabel; extra values are ignored.
 */
fun addValues(xAxisLabel: ArrayList<String>, yAxisValue: ArrayList<Double>): ArrayList<Entry> {
    val values: ArrayList<Entry> = ArrayList()
    for (i in xAxisLabel.indices) {
        values.add(Entry(xAxisLabel[i], yAxisValue[i].toDouble()))
    }
    return values
}

/**
 * Flattens all columns into one list: labels [A,B] with columns [[1,2],[3,4]] give A=1, B=2, A=3,
 * B=4. If a column has more values than labels, the failure is logged, the entries already added
 * stay, and the next column is still read.
 */
fun addColListValues(xAxisLabel: ArrayList<String>, colList: java.util.ArrayList<java.util.ArrayList<Double>>): ArrayList<Entry> {
    val values: ArrayList<Entry> = ArrayList()
    for (k in colList.indices) {
        try {
            for (i in colList[k].indices) {
                values.add(Entry(xAxisLabel[i], (colList[k][i]).toDouble()))
            }
        }
        catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }
    return values
}
