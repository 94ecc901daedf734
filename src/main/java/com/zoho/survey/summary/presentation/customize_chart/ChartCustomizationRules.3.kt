package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.summary.R

/**
 * Must stay above maxDiffCountingAnalysisRules. File-level vals initialize top to bottom, and that
 * rule reads this set eagerly through metricsEnabledCharts, so a later declaration would not be
 * ready when the rule is built.
 */
private val maxDiffUtilityCharts = setOf(
    ChartType.ColumnChart.type,
    ChartType.BarChart.type
)

// Average utility score is always shown in percent; best/worst counts use their own chart set.
private val maxDiffCountingAnalysisRules = ChartCustomizationRules(
    metricsItems = listOf(
        "best_worst_counts" to R.string.max_diff_best_worst_counts,
        "average_utility_score" to R.string.max_diff_average_utility_score
    ),
    metricsItemsProvider = { metric ->
        if (metric == "average_utility_score") {
            // Any metric other than "average_utility_score" gets the best/worst set, including an
            // unknown or empty key.
            maxDiffUtilityCharts
        } else {
            // This set is read only when the provider runs, so its place in the file does not
            // affect building the rule.
            maxDiffBestWorstCharts
        }
    },
    isLegendApplicable = false,
    metricsEnabledCharts = maxDiffUtilityCharts,
    isDataLabelApplicable = false,
    isMetricsApplicable = true,
    isGroupingApplicable = false,
    isSortingApplicable = false,
    defaultMetricsIndex = 1,
    isMinMaxApplicable = false,
    lockedAxisScaleProvider = { _, _, metric ->
        if (metric == "average_utility_score") "percent" else null
    },
    defaultAxisScale = "percent",
    lockedDecimalPlacesProvider = { _, _, _, axisScale ->
        if (axisScale == "count") 0 else null
    },
    defaultDecimalPlacesProvider = { _, _, _, axisScale ->
        if (axisScale == "percent") 2 else null
    },
    isAxisMinMaxApplicable = true,
    minMaxTypeProvider = { _, _, _, axisScale ->
        if (axisScale == "percent") "fixed_percent" else "zero_to_total_count"
    },
    isAxisScaleLockedProvider = { _, _, _ -> true }
)

/**
 * Sets like this hold ChartType .type values and are only tested for membership. Entry order has
 * no effect, and a repeated entry collapses into one.
 */
private val npsNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.ArcChart.type
)

private val continuousSumNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

/**
 * Includes arc and donut but not pie, and none of the line, spider web or area charts.
 */
private val singleDropDownLegendApplicableCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type,
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val singleDropDownMetricsEnabledCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val singleDropDownAxisScaleLockedCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val singleDropDownStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

/**
 * Line, spider web and area appear here as well as bar and column, so membership is not limited to
 * bar-style charts.
 */
private val singleDropDownFreeMinMaxCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type,
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val multiSelectDropDownLegendApplicableCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type,
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val multiSelectDropDownMetricsEnabledCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val multiSelectDropDownStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

/**
 * Includes the three longitudinal charts along with bar and column, unlike the single-dropdown
 * metrics set.
 */
private val imageStarRatingMetricsEnabledCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type,
    ChartType.LongitudinalSplineChart.type,
    ChartType.ColumnChart.type,
    ChartType.BarChart.type
)

private val imageStarRatingGroupedCharts = setOf(
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type
)

private val imageStarRatingDim1LockedAxisScaleCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

/**
 * The same line, spider web and area types that the NPS set at the top pairs with arc instead.
 */
private val imageStarRatingDim1AlwaysMinMaxCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val imageStarRatingDim1DecimalLockedCharts = setOf(
    ChartType.StackedColumnChart.type,
    ChartType.StackedBarChart.type
)

/**
 * Adds RadarChart to the line, area, spider web and longitudinal line/area types that the other
 * no-label sets use.
 */
private val imageStarRatingNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.AreaChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type,
    ChartType.RadarChart.type
)

private val likertPieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val likertLineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val likertStackedCharts = setOf(
    ChartType.StackedColumnChart.type,
    ChartType.StackedBarChart.type
)

private val likertBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val sliderPieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val sliderLineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val sliderStackedCharts = setOf(
    ChartType.StackedColumnChart.type,
    ChartType.StackedBarChart.type
)

private val sliderBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val rankingPieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val rankingLineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val rankingStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val rankingBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

/**
 * Built from rankingBarColumnCharts, so it must stay below it. The result is five types: bar,
 * column and the three longitudinal charts. A type added to rankingBarColumnCharts's declaration
 * also appears here.
 */
private val rankingMetricsEnabledCharts = rankingBarColumnCharts + setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type,
    ChartType.LongitudinalSplineChart.type
)

private val booleanChoicePieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val booleanChoiceLineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val booleanChoiceStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val booleanChoiceBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val matrixRadioDim1BarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

/**
 * Line and area only. Spider web is not grouped here as it is in the other dimension-1 line sets.
 */
private val matrixRadioDim1LineAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.AreaChart.type
)

private val matrixRadioDim1StackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val matrixRadioDim2StackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val matrixRadioDim2GroupedCharts = setOf(
    ChartType.GroupBarChart.type,
    ChartType.GroupColumnChart.type
)

private val matrixRadioDim2LongLineSplineCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalSplineChart.type
)

/**
 * Leaves out SpiderWebChart, which the other matrix no-label sets include.
 */
private val matrixRadioNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.AreaChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type
)

private val crossTabDim1LineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val crossTabDim1PieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val crossTabStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val crossTabBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val crossTabDim2GroupedCharts = setOf(
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type
)

private val crossTabDim2LongLineSplineCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalSplineChart.type
)

private val crossTabNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type
)

/**
 * Yields five types: bar, column, longitudinal line, longitudinal spline and longitudinal area. It
 * must stay below both sets it is built from.
 */
private val crossTabDim2MetricsEnabledCharts =
    crossTabBarColumnCharts + crossTabDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val matrixGridDim3ClusteredCharts = setOf(
    ChartType.ClusteredVerticalChart.type,
    ChartType.ClusteredHorizontalChart.type
)

private val matrixDropDownDim1PieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val matrixDropDownDim1LineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val matrixDropDownStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val matrixDropDownBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val matrixDropDownDim2GroupedCharts = setOf(
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type
)

private val matrixDropDownDim2LongLineSplineCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalSplineChart.type
)

private val matrixDropDownDim3ClusteredCharts = setOf(
    ChartType.ClusteredVerticalChart.type,
    ChartType.ClusteredHorizontalChart.type
)

/**
 * Mixes the two grouped charts with plain bar and column, four types in all.
 */
private val matrixDropDownDim3GroupedBarColumnCharts = setOf(
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type,
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val matrixDropDownNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type
)

/**
 * This is the same set object as matrixDropDownBarColumnCharts, not a copy, so it holds only bar
 * and column.
 */
private val matrixDropDownDim1MetricsEnabledCharts = matrixDropDownBarColumnCharts

/**
 * Three types: the longitudinal line, spline and area charts. Bar and column are not included,
 * unlike the cross-tab dimension-2 set.
 */
private val matrixDropDownDim2MetricsEnabledCharts =
    matrixDropDownDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val matrixStarDim1PieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val matrixStarDim1LineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val matrixStarStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val matrixStarBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val matrixStarDim2GroupedCharts = setOf(
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type
)

private val matrixStarDim2LongLineSplineCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalSplineChart.type
)

private val matrixStarNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type
)

/**
 * Four types. It differs from matrixStarMetricsRestrictedCharts only by RadarChart.
 */
private val matrixStarDim2MetricsEnabledCharts =
    matrixStarDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type, ChartType.RadarChart.type)

/**
 * Three longitudinal types, with RadarChart left out.
 */
private val matrixStarMetricsRestrictedCharts =
    matrixStarDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val matrixLikertDim1PieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val matrixLikertNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type
)

private val matrixLikertStackedCharts = setOf(
    ChartType.StackedColumnChart.type,
    ChartType.StackedBarChart.type
)

private val matrixLikertBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val matrixLikertDim2GroupedCharts = setOf(
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type
)

private val matrixLikertDim2LongLineSplineCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalSplineChart.type
)

/**
 * Holds the same five members as matrixLikertMetricsRestrictedCharts but is built separately, so
 * editing one composition does not change the other.
 */
private val matrixLikertDim2MetricsEnabledCharts =
    matrixLikertBarColumnCharts + matrixLikertDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val matrixLikertMetricsRestrictedCharts =
    matrixLikertBarColumnCharts + matrixLikertDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val matrixWeightDim1PieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val matrixWeightNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type
)

private val matrixWeightStackedCharts = setOf(
    ChartType.StackedColumnChart.type,
    ChartType.StackedBarChart.type
)

private val matrixWeightBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

private val matrixWeightDim2GroupedCharts = setOf(
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type
)

private val matrixWeightDim2LongLineSplineCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalSplineChart.type
)

/**
 * Holds the same five members as matrixWeightMetricsRestrictedCharts but is built separately, so
 * editing one composition does not change the other.
 */
private val matrixWeightDim2MetricsEnabledCharts =
    matrixWeightBarColumnCharts + matrixWeightDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val matrixWeightMetricsRestrictedCharts =
    matrixWeightBarColumnCharts + matrixWeightDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val responderStatPieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val responderStatLineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

private val responderStatStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

private val responderStatBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)
