/*
 * Wraps the chart library's SI-unit formatting so a result that is a plain integer is passed again
 * through the inherited format call.
 */
package com.zoho.survey.summary.presentation.chart.util.formatter

import com.zoho.charts.plot.formatter.SIUnitFormat
import com.zoho.survey.core.util.LoggerUtil

class CustomSIFormatter : SIUnitFormat() {
    override fun siFormat(number: Double): String {
        var result = super.siFormat(number)
        // A suffixed result such as 1.5K makes toInt throw; the exception is logged and the
        // unchanged super result is returned.
        try {
            val getInt = result.toInt()
            if (getInt == result.toInt()) {
                result = format(result.toInt())
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return result
    }

    init {
        // Caps the inherited formatting at one fraction digit.
        maximumFractionDigits = 1
    }

    companion object {
        private val SUFFIX = arrayOf("", "K", "M", "B", "T")
    }
}
