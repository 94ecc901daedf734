/*
 * Maps chart type strings to their unselected-state drawable ids and classifies chart types. The
 * shared map is filled once, when the companion is first initialised, before either lookup method
 * can run.
 */
package com.zoho.survey.core.util.constants

import com.zoho.survey.core.R

class ChartConstants {
    companion object {
        /**
         * Keyed by ChartType.type strings; only eight types have entries, and since it is a public
         * mutable var, outside code can replace or change it.
         */
        var ZS_CHART_IMAGES: HashMap<String, Int> = hashMapOf()

        init {
            ZS_CHART_IMAGES[ChartType.BarChart.type] = R.drawable.bar_chart_unselected
            ZS_CHART_IMAGES[ChartType.PieChart.type] = R.drawable.ic_pie_chart_unselected
            ZS_CHART_IMAGES[ChartType.LineChart.type] = R.drawable.ic_line_chart_unselected
            ZS_CHART_IMAGES[ChartType.ColumnChart.type] = R.drawable.column_chart_unselected
            ZS_CHART_IMAGES[ChartType.StackedBarChart.type] =
                R.drawable.stacked_bar_chart_unselected
            ZS_CHART_IMAGES[ChartType.StackedColumnChart.type] =
                R.drawable.stacked_column_chart_unselected
            ZS_CHART_IMAGES[ChartType.GroupColumnChart.type] =
                R.drawable.grouped_column_chart_unselected
            ZS_CHART_IMAGES[ChartType.MeterGaugeChart.type] = R.drawable.ic_nps_chart_unselected
        }

        @JvmStatic
        fun getChartImage(type: String): Int? {
            // Unknown types fall back to the bar chart drawable, for example "radar_chart" returns
            // bar_chart_unselected, so the result is never null unless a key is mapped to null.
            return if (ZS_CHART_IMAGES.containsKey(type)) {
                ZS_CHART_IMAGES[type]
            } else R.drawable.bar_chart_unselected
        }

        @JvmStatic
        fun isMultipleChoiceChart(chartType: String): Boolean {
            return chartType == ChartType.PieChart.type
                    || chartType == ChartType.LineChart.type
                    || chartType == ChartType.BarChart.type
                    || chartType == ChartType.ColumnChart.type
        }
    }
}
