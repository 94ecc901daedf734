/*
 * Pairs each selectable chart type with a drawable icon and a string-resource label, so a
 * chart-type popup can show an icon and text for each entry and hand back the chosen type's string
 * key. Every entry is a singleton object of one sealed class, so a when over PopupChartItem can be
 * exhaustive, and each chartType is read from the matching ChartType constant's type string.
 */
package com.zoho.survey.summary.presentation.chart.util

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.summary.R

/**
 * The properties are var and each subclass is an object, so assigning icon, chartType or text on
 * an entry changes it for every caller in the process; icon and text hold Android resource ids.
 */
sealed class PopupChartItem(var icon: Int, var chartType: String, var text: Int) {
    object ColumnChartItem : PopupChartItem(R.drawable.ic_chart_bar_vertical, ChartType.ColumnChart.type, R.string.column_chart)
    object ArcChartItem : PopupChartItem(R.drawable.ic_chart_arc, ChartType.ArcChart.type, R.string.arc_chart)
    object MeterGaugeChartItem : PopupChartItem(R.drawable.ic_chart_metergauge, ChartType.MeterGaugeChart.type, R.string.meter_gauge)
    /**
     * The name says line area, but the key is ChartType.AreaChart.type, so code matching on the
     * key sees an area chart.
     */
    object LineAreaChartItem : PopupChartItem(R.drawable.ic_chart_area, ChartType.AreaChart.type, R.string.line_area_chart)
    object DonutChartItem : PopupChartItem(R.drawable.ic_chart_donut, ChartType.DonutChart.type, R.string.donut_chart)
    object PieChartItem : PopupChartItem(R.drawable.ic_chart_pie, ChartType.PieChart.type, R.string.pie_chart)
    object BarChartItem : PopupChartItem(R.drawable.ic_chart_bar_horizontal, ChartType.BarChart.type, R.string.bar_chart)
    object LineChartItem : PopupChartItem(R.drawable.ic_chart_line, ChartType.LineChart.type, R.string.line_chart)
    /**
     * Each longitudinal entry carries its own ChartType key, separate from LineChart and
     * AreaChart.
     */
    object LongitudinalLineChartItem : PopupChartItem(R.drawable.ic_chart_longitudinal_line, ChartType.LongitudinalLineChart.type, R.string.longitudinal_line)
    object LongitudinalSplineChartItem : PopupChartItem(R.drawable.ic_chart_longitudinal_spline, ChartType.LongitudinalSplineChart.type, R.string.longitudinal_spline)
    object LongitudinalAreaChartItem : PopupChartItem(R.drawable.ic_chart_longitudinal_area, ChartType.LongitudinalAreaChart.type, R.string.longitudinal_area)
    object StackedBarChartItem : PopupChartItem(R.drawable.ic_chart_horizontal_stacked_multi, ChartType.StackedBarChart.type, R.string.stacked_bar)
    object ClusteredHorizontalChartItem : PopupChartItem(R.drawable.ic_chart_clustered_horizontal, ChartType.ClusteredHorizontalChart.type, R.string.clustered_bar)
    object StackedColumnChartItem : PopupChartItem(R.drawable.ic_chart_vertical_stacked_multi, ChartType.StackedColumnChart.type, R.string.stacked_column)
    object GroupColumnChartItem : PopupChartItem(R.drawable.ic_chart_vertical_grouped, ChartType.GroupColumnChart.type, R.string.group_column)
    object RadarChartItem : PopupChartItem(R.drawable.ic_chart_radar, ChartType.RadarChart.type, R.string.radar_chart)
    object ClusteredVerticalChartItem : PopupChartItem(R.drawable.ic_chart_clustered_vertical, ChartType.ClusteredVerticalChart.type, R.string.clustered_column)
    object SpiderWebChartItem : PopupChartItem(R.drawable.ic_chart_spider_web, ChartType.SpiderWebChart.type, R.string.spider_web)
    object GroupBarChartItem : PopupChartItem(R.drawable.ic_chart_horizontal_grouped, ChartType.GroupBarChart.type, R.string.group_bar)
    /**
     * Its icon is grouped_column_chart_unselected rather than an ic_chart_ drawable like the other
     * entries.
     */
    object StackedGroupChartItem : PopupChartItem(R.drawable.grouped_column_chart_unselected, ChartType.StackedGroupChart.type, R.string.stacked_group)
}
