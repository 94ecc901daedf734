/*
 * Names each chart kind with the string id used to tell them apart. ChartConstants looks up images
 * and classifications by comparing these strings, so the text of each type must stay stable.
 */
package com.zoho.survey.core.util.constants

/**
 * type is a var shared by a singleton, so changing it changes every comparison against it and
 * breaks lookups in maps already keyed by the old value.
 */
sealed class ChartType(var type: String){
    object BarChart : ChartType("bar_chart")
    object PieChart : ChartType("pie_chart")
    object LongitudinalLineChart : ChartType("longitudinal_line")
    object LongitudinalSplineChart : ChartType("longitudinal_spline")
    object LongitudinalAreaChart : ChartType("longitudinal_area")
    object LineChart : ChartType("line_chart")
    object SplineChart : ChartType("spline_chart")
    object AreaChart : ChartType("area_chart")
    object DensityChart : ChartType("density_chart")
    object RadarChart : ChartType("radar_chart")
    object ArcChart : ChartType("arc_chart")
    object DonutChart : ChartType("donut_chart")
    /**
     * ChartConstants maps this type to the ic_nps_chart_unselected drawable.
     */
    object MeterGaugeChart : ChartType("meter_gauge")
    object SpiderWebChart : ChartType("spider_web")
    object StackedBarChart : ChartType("stacked_bar")
    object StackedColumnChart : ChartType("stacked_column")
    object StackedGroupChart : ChartType("stacked_group")
    object GroupBarChart : ChartType("group_bar")
    object ColumnChart : ChartType("column_chart")
    object ClusteredHorizontalChart : ChartType("clustered_bar")
    object ClusteredVerticalChart : ChartType("clustered_column")
    object SingleStackedColChart : ChartType("single_stacked_column")
    object SingleStackBarChart : ChartType("single_stacked_bar")
    /**
     * Has its own image entry, while GroupBarChart does not and so gets the bar chart fallback
     * image.
     */
    object GroupColumnChart : ChartType("group_column")
}
