/*
 * Number formatter that runs the inherited SI formatting with at most one fraction digit, then
 * passes plain integer results through the inherited format.
 */
package com.zoho.survey.common.view.chart.util.formatter

import com.zoho.charts.plot.formatter.SIUnitFormat
import com.zoho.survey.core.util.LoggerUtil

class CustomSIFormatter : SIUnitFormat() {
    companion object {
        private val SUFFIX = arrayOf("", "K", "M", "B", "T")
    }

    init {
        maximumFractionDigits = 1
    }

    /**
     * A result such as "1.5K" fails integer parsing; the exception is logged and the SI string is
     * returned unchanged.
     */
    override fun siFormat(number: Double): String {
        val v: String = super.siFormat(number)
        try {
            val value = Integer.parseInt(v.toString())
            if (value == Integer.parseInt(v)) {
                return format(Integer.parseInt(v))
            }
        }
        catch (e :Exception){
            LoggerUtil.logException(e)
        }
        return v //<-- return if it is not an integer
    }
}
