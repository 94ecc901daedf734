/*
 * Maps a question-type or field-type string to a ChartCustomizationRules value that drives chart
 * settings in the summary screen. Each private builder constructs a fresh rules object from fixed
 * values and lambdas. The lambdas take a dimension number, a chart-type string, a metric string
 * and an axis-scale string, test membership in the top-level sets of ChartType.type strings, and
 * return a forced value, a flag or null. chartCustomizationRulesFor and
 * chartCustomizationRulesByFieldType are the entry points that pick a builder. Top-level vals in
 * this file initialize in declaration order, so a set read by another val's initializer must be
 * declared above it.
 */
package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R

/**
 * Builds the rules for boolean-choice questions, which stay on dimension 1. Metric and scale rules
 * combine by chart family. BarChart with "mean" keeps its metric and gets scale "count".
 * DonutChart gets its metric forced to "distribution" and its scale forced to "percent".
 * StackedBarChart also gets "distribution", but its scale is left null, so the default "percent"
 * can apply. Under "count", its label details are offered and decimals are set to 0.
 */
private fun booleanChoiceChartCustomization(): ChartCustomizationRules {
    // Union of the line/spider/area, stacked and bar/column sets, which is seven chart types. Pie,
    // arc and donut are left out, so the two decimal rules below treat those three on their own.
    val distributionComparableCharts =
        booleanChoiceLineSpiderAreaCharts + booleanChoiceStackedCharts + booleanChoiceBarColumnCharts
    // Each pair holds a metric key and the string resource used for its label. The keys must match
    // the literals compared in the lambdas below ("distribution", "mean").
    val responseMetricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    )
    // chartTypeResponseMetrics returns null only for the exact string "distribution". Any other
    // metric string, including an unknown one, gets the bar/column set.
    return ChartCustomizationRules(
        chartTypeResponseMetrics = { metrics ->
            if (metrics == "distribution") null else booleanChoiceBarColumnCharts
        },
        dimensionSwapEnabled = false,
        noLabelChartTypes = booleanChoiceLineSpiderAreaCharts,
        responseMetricsEnabled = true,
        fixedDimension = 1,
        fixedResponseMetrics = { _, chartType ->
            if (chartType in booleanChoiceBarColumnCharts) null else "distribution"
        },
        fixedAxisScale = { _, chartType, metrics ->
            when {
                // This branch comes first, so a "mean" metric yields "count" whatever the chart
                // type. BarChart with "mean" gets "count", not null.
                metrics == "mean" -> "count"
                // Reached only for metrics other than "mean". PieChart with "distribution" gives
                // "percent", while BarChart with "distribution" falls through to null.
                chartType in booleanChoicePieArcDonutCharts -> "percent"
                else -> null
            }
        },
        defaultAxisScale = "percent",
        responseMetricsOptions = responseMetricsOptions,
        chartLabelsSelectable = { _, chartType, _, _ ->
            chartType in booleanChoiceLineSpiderAreaCharts || chartType in booleanChoiceBarColumnCharts
        },
        labelDetailsOption = { _, chartType, _, axisScale ->
            when {
                // Pie, arc and donut never offer label details, whatever the scale.
                chartType in booleanChoicePieArcDonutCharts -> false
                // For StackedColumnChart the result follows the scale: "count" gives true and
                // "percent" gives false. Line, spider, area, bar and column fall to the else
                // branch and always get true.
                chartType in booleanChoiceStackedCharts -> axisScale == "count"
                else -> true
            }
        },
        decimalPlacesOption = { _, chartType, _, axisScale ->
            if (chartType in distributionComparableCharts && axisScale == "count") 0 else null
        },
        maxDecimalPlacesOption = { _, chartType, _, axisScale ->
            when {
                // The two decimal lambdas split by scale. BarChart on "count" gets decimal places
                // 0 and a null maximum. BarChart on "percent" gets null decimal places and a
                // maximum of 2. Pie, arc and donut get a maximum of 2 on any scale, because this
                // branch does not check the scale.
                chartType in booleanChoicePieArcDonutCharts -> 2
                // Only the seven comparable charts reach this on "percent". A pie chart never gets
                // here because the previous branch has already returned.
                chartType in distributionComparableCharts && axisScale == "percent" -> 2
                else -> null
            }
        },
        decimalPlacesSelectable = true,
        meanLabelKey = { _, _, metrics, _ ->
            if (metrics == "mean") "rating_average" else null
        },
        axisLabelsAndValuesSelectable = { _, _, _ -> true },
    )
}

/**
 * Builds the matrix radio rules. Dimension 2 is the only one listed for multiple series and
 * legends. Metric and scale depend on both the dimension number and the chart type.
 */
private fun matrixRadioChartCustomization(): ChartCustomizationRules {
    // Same two metric keys as the boolean-choice builder. The lambdas below compare against the
    // literal "mean".
    val responseMetricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    )
    // The decimal rules here check only the scale: "count" gives 0 decimal places and "percent"
    // gives a maximum of 2, for every dimension and chart type. Any other scale string gets null
    // from both.
    return ChartCustomizationRules(
        dimensionSwapEnabled = false,
        noLabelChartTypes = matrixRadioNoLabelCharts,
        multiSeriesDimensions = setOf(2),
        legendDimensions = setOf(2),
        responseMetricsEnabled = true,
        fixedResponseMetrics = { dimension, chartType ->
            when {
                // Dimension 1 bar or column returns null here, and the branch is explicit so that
                // the later dimension 1 branches are not reached for these types.
                dimension == 1 && chartType in matrixRadioDim1BarColumnCharts -> null
                // Line and area on dimension 1 are forced to "distribution". Spider web is not in
                // this set, so on dimension 1 it falls to the else branch and gets null.
                dimension == 1 && chartType in matrixRadioDim1LineAreaCharts -> "distribution"
                dimension == 1 && chartType in matrixRadioDim1StackedCharts -> "distribution"
                // On dimension 2 the stacked, grouped and radar types are forced to
                // "distribution". Longitudinal line, spline and area are not listed, so they
                // return null and keep whatever metric is chosen.
                dimension == 2 && chartType in matrixRadioDim2StackedCharts -> "distribution"
                dimension == 2 && chartType in matrixRadioDim2GroupedCharts -> "distribution"
                // Any combination not matched above returns null, including dimension 1 PieChart
                // and any dimension other than 1 or 2.
                dimension == 2 && chartType == ChartType.RadarChart.type -> "distribution"
                else -> null
            }
        },
        fixedAxisScale = { dimension, chartType, metrics ->
            when {
                // Nested choice: dimension 1 BarChart gives "count" under "mean" and null under
                // "distribution".
                dimension == 1 && chartType in matrixRadioDim1BarColumnCharts ->
                    if (metrics == "mean") "count" else null
                // Stacked charts get "count" on dimension 1 regardless of metric, and on dimension
                // 2 through the next branch.
                dimension == 1 && chartType in matrixRadioDim1StackedCharts -> "count"
                dimension == 2 && chartType in matrixRadioDim2StackedCharts -> "count"
                dimension == 2 && chartType in matrixRadioDim2GroupedCharts -> "count"
                // On dimension 2, longitudinal line, spline or area get "count" only with "mean".
                // With "distribution" they fall through to null.
                dimension == 2 && (
                    chartType in matrixRadioDim2LongLineSplineCharts ||
                        chartType == ChartType.LongitudinalAreaChart.type
                    ) && metrics == "mean" -> "count"
                else -> null
            }
        },
        defaultAxisScale = "percent",
        responseMetricsOptions = responseMetricsOptions,
        chartLabelsSelectable = { dimension, chartType, _, _ ->
            when {
                // Dimension 1 returns true for every chart type, so the next two branches only
                // apply when the dimension is not 1.
                dimension == 1 -> true
                chartType in matrixRadioDim2StackedCharts -> false
                // With the previous branch, stacked and longitudinal area charts on a dimension
                // other than 1 are the only cases that return false.
                chartType == ChartType.LongitudinalAreaChart.type -> false
                else -> true
            }
        },
        labelDetailsOption = { dimension, chartType, _, axisScale ->
            when {
                // As with chart labels, dimension 1 is always true. Outside dimension 1, only
                // longitudinal area depends on the scale.
                dimension == 1 -> true
                // LongitudinalAreaChart on dimension 2 gets true with "count" and false with
                // "percent".
                chartType == ChartType.LongitudinalAreaChart.type -> axisScale == "count"
                else -> true
            }
        },
        decimalPlacesOption = { _, _, _, axisScale ->
            if (axisScale == "count") 0 else null
        },
        maxDecimalPlacesOption = { _, _, _, axisScale ->
            if (axisScale == "percent") 2 else null
        },
        decimalPlacesSelectable = true,
        meanLabelKey = { _, _, metrics, _ ->
            if (metrics == "mean") "average" else null
        },
        axisLabelsAndValuesSelectable = { _, _, _ -> true },
        defaultOptionSettingsExpanded = true,
    )
}

/**
 * Builds the cross-tab rules, shared by three cross-tab question types in
 * chartCustomizationRulesFor. The dimension toggle is hidden, and dimension 2 carries multiple
 * series and legends.
 */
private fun crossTabChartCustomization(): ChartCustomizationRules {
    // The keys must match the "mean" literal checked by the scale rule and the mean label rule
    // below.
    val responseMetricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    )
    return ChartCustomizationRules(
        dimensionSwapEnabled = false,
        noLabelChartTypes = crossTabNoLabelCharts,
        multiSeriesDimensions = setOf(2),
        legendDimensions = setOf(2),
        showDimensionToggle = false,
        responseMetricsEnabled = true,
        fixedResponseMetrics = { dimension, chartType ->
            when {
                // Negated membership. On dimension 1, every type except bar and column is forced
                // to "distribution". PieChart on dimension 1 gives "distribution", while
                // ColumnChart gives null.
                dimension == 1 && chartType !in crossTabBarColumnCharts -> "distribution"
                // On dimension 2, types outside the six metric-enabled charts are forced.
                // GroupBarChart gives "distribution", while LongitudinalSplineChart gives null.
                // Dimension 3 or higher matches neither branch and returns null.
                dimension == 2 && chartType !in crossTabDim2MetricsEnabledCharts -> "distribution"
                else -> null
            }
        },
        fixedAxisScale = { dimension, chartType, metrics ->
            when {
                // Pie, arc and donut on dimension 1 are fixed to "percent" before the mean check,
                // so they never reach the "count" branch.
                dimension == 1 && chartType in crossTabDim1PieArcDonutCharts -> "percent"
                // This branch has no dimension test. The metric-enabled set includes bar and
                // column, so dimension 1 BarChart with "mean" also gets "count".
                chartType in crossTabDim2MetricsEnabledCharts && metrics == "mean" -> "count"
                else -> null
            }
        },
        defaultAxisScale = "percent",
        responseMetricsOptions = responseMetricsOptions,
        chartLabelsSelectable = { dimension, chartType, _, _ ->
            when {
                // Pie, arc and donut labels are never selectable on dimension 1.
                dimension == 1 && chartType in crossTabDim1PieArcDonutCharts -> false
                // Stacked charts are not selectable on either dimension, because dimension 2 has
                // its own stacked branch below.
                dimension == 1 && chartType in crossTabStackedCharts -> false
                dimension == 2 && chartType in crossTabStackedCharts -> false
                // Longitudinal area is excluded only on dimension 2. Every other case returns
                // true.
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> false
                else -> true
            }
        },
        labelDetailsOption = { dimension, chartType, _, axisScale ->
            when {
                dimension == 1 && chartType in crossTabDim1PieArcDonutCharts -> false
                // Stacked charts offer label details only with "count", on both dimensions.
                // StackedBarChart on "percent" gives false.
                dimension == 1 && chartType in crossTabStackedCharts -> axisScale == "count"
                dimension == 2 && chartType in crossTabStackedCharts -> axisScale == "count"
                // LongitudinalAreaChart on dimension 2 returns true here, which is the same value
                // as the else branch.
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> true
                else -> true
            }
        },
        decimalPlacesOption = { _, _, _, axisScale ->
            if (axisScale == "count") 0 else null
        },
        maxDecimalPlacesOption = { _, _, _, axisScale ->
            if (axisScale == "percent") 2 else null
        },
        decimalPlacesSelectable = true,
        meanLabelKey = { _, _, metrics, _ ->
            if (metrics == "mean") "mean_range" else null
        },
        axisLabelsAndValuesSelectable = { _, _, _ -> true },
    )
}

/**
 * Builds the rules for the multiple-choice cross-tab variant. It is fixed to dimension 1 and
 * declares no multi-series or legend dimensions, so its lambdas ignore the dimension argument.
 */
private fun crossTabMultipleChartCustomization(): ChartCustomizationRules {
    // These keys match the "mean" literal compared in the scale and mean label rules.
    val responseMetricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    )
    // chartLabelsSelectable combines takeIf with the elvis operator. For a pie, arc or donut type,
    // takeIf keeps false, which is non-null, so the result is false. For any other type, takeIf
    // yields null and the elvis operator evaluates the stacked test. StackedBarChart gives false
    // and LineChart gives true.
    return ChartCustomizationRules(
        dimensionSwapEnabled = false,
        noLabelChartTypes = crossTabDim1LineSpiderAreaCharts,
        showDimensionToggle = false,
        responseMetricsEnabled = true,
        fixedDimension = 1,
        fixedResponseMetrics = { _, chartType ->
            if (chartType !in crossTabBarColumnCharts) "distribution" else null
        },
        fixedAxisScale = { _, chartType, metrics ->
            when {
                // Pie, arc and donut are fixed to "percent" before the mean test. Since
                // fixedResponseMetrics already forces them to "distribution", they only pair with
                // that metric.
                chartType in crossTabDim1PieArcDonutCharts -> "percent"
                // Only bar or column with "mean" gets "count". BarChart with "distribution"
                // returns null, so the default "percent" can apply.
                chartType in crossTabBarColumnCharts && metrics == "mean" -> "count"
                else -> null
            }
        },
        defaultAxisScale = "percent",
        responseMetricsOptions = responseMetricsOptions,
        chartLabelsSelectable = { _, chartType, _, _ ->
            false.takeIf { chartType in crossTabDim1PieArcDonutCharts }
                ?: (chartType !in crossTabStackedCharts)
        },
        labelDetailsOption = { _, chartType, _, axisScale ->
            when {
                // Pie, arc and donut never offer label details.
                chartType in crossTabDim1PieArcDonutCharts -> false
                // Stacked charts offer them only with "count". Every remaining type returns true.
                chartType in crossTabStackedCharts -> axisScale == "count"
                else -> true
            }
        },
        decimalPlacesOption = { _, _, _, axisScale ->
            if (axisScale == "count") 0 else null
        },
        maxDecimalPlacesOption = { _, _, _, axisScale ->
            if (axisScale == "percent") 2 else null
        },
        decimalPlacesSelectable = true,
        meanLabelKey = { _, _, metrics, _ ->
            if (metrics == "mean") "average" else null
        },
        axisLabelsAndValuesSelectable = { _, _, _ -> true },
    )
}

/**
 * These three sets are read while maxDiffCountingAnalysisRules below is initialized. They must
 * stay declared above it, because top-level vals initialize in file order and a set read before
 * its initializer has run is still null. This first set holds ten types and is passed as
 * hideUnitNoLabelChartTypes in maxDiffChartCustomization.
 */
private val maxDiffPreferenceShareCharts: Set<String> = setOf(
    ChartType.PieChart.type,
    ChartType.BarChart.type,
    ChartType.ColumnChart.type,
    ChartType.LineChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type,
    ChartType.StackedColumnChart.type,
    ChartType.StackedBarChart.type
)

/**
 * Eight types returned by metricsItemsProvider for every metric except "average_utility_score".
 */
private val maxDiffBestWorstCharts: Set<String> = setOf(
    ChartType.StackedColumnChart.type,
    ChartType.StackedBarChart.type,
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type,
    ChartType.LongitudinalSplineChart.type,
    ChartType.RadarChart.type
)

/**
 * Two types: the chart choices for the average utility score, also passed as metricsEnabledCharts.
 */
private val maxDiffUtilityCharts: Set<String> = setOf(
    ChartType.ColumnChart.type,
    ChartType.BarChart.type
)

// Average utility score is always shown in percent; best/worst counts use their own chart set.
val maxDiffCountingAnalysisRules = ChartCustomizationRules(
    metricsItems = listOf(
        "best_worst_counts" to R.string.max_diff_best_worst_counts,
        "average_utility_score" to R.string.max_diff_average_utility_score
    ),
    metricsItemsProvider = { metric ->
        if (metric == "average_utility_score") {
            // The comparison is exact. Only "average_utility_score" reaches this branch.
            maxDiffUtilityCharts
        } else {
            // "best_worst_counts", and any other or misspelled metric string, gets the best/worst
            // set.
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
 * Three types passed as hideUnitNoLabelChartTypes by both NPS builders.
 */
private val npsNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.ArcChart.type
)

/**
 * Line, spider and area: the noLabelCharts value for continuous sum.
 */
private val continuousSumNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

/**
 * Six types: bar, column, arc, donut and the two stacked types. Pie, line, spider and area are not
 * included.
 */
private val singleDropDownLegendApplicableCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type,
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

/**
 * Only bar and column keep a free metric in the single drop-down metricsEnforcement lambda. Every
 * other type is forced to "distribution".
 */
private val singleDropDownMetricsEnabledCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

/**
 * Pie, arc and donut get "percent" from axisScaleEnforcement, unless the metric is "mean".
 */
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
 * Types whose minimum and maximum are always editable in the single drop-down rules. Stacked types
 * are handled separately, and pie, arc and donut are never editable.
 */
private val singleDropDownFreeMinMaxCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type,
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

/**
 * Unlike the single drop-down set, this one has no arc or donut, so only bar, column and the two
 * stacked types qualify.
 */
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

/**
 * Stacked types get "count" from the multi-select axisScaleEnforcement whatever the metric.
 */
private val multiSelectDropDownStackedCharts = setOf(
    ChartType.StackedBarChart.type,
    ChartType.StackedColumnChart.type
)

/**
 * Five types. The imageStarRatingMetricsLocked helper returns true for any type outside this set,
 * and that result drives the metric, scale and min/max rules of the image star rating builder.
 */
private val imageStarRatingMetricsEnabledCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type,
    ChartType.LongitudinalSplineChart.type,
    ChartType.ColumnChart.type,
    ChartType.BarChart.type
)

/**
 * Read only in the last branch of the image star rating min-value rule, which is reached with a
 * locked chart on a scale other than "percent".
 */
private val imageStarRatingGroupedCharts = setOf(
    ChartType.GroupColumnChart.type,
    ChartType.GroupBarChart.type
)

/**
 * Fixed to "percent", but only on dimension 1.
 */
private val imageStarRatingDim1LockedAxisScaleCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

/**
 * Line, spider and area: minimum and maximum are editable before any metric or scale test runs.
 */
private val imageStarRatingDim1AlwaysMinMaxCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type
)

/**
 * Stacked column and bar: decimal places are not editable on dimension 1 with "count".
 */
private val imageStarRatingDim1DecimalLockedCharts = setOf(
    ChartType.StackedColumnChart.type,
    ChartType.StackedBarChart.type
)

/**
 * Six types passed as noLabelCharts for image star rating, including two longitudinal types and
 * radar.
 */
private val imageStarRatingNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.AreaChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type,
    ChartType.RadarChart.type
)

/**
 * The likert, slider and ranking families use the same pie/arc/donut, line/spider/area and
 * bar/column members as the other families.
 */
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

/**
 * These stacked sets hold StackedHorizontalBarChart and StackedVerticalBarChart, not the
 * StackedBarChart and StackedColumnChart used elsewhere in this file. A StackedBarChart string
 * therefore never matches a likert, slider or ranking stacked test.
 */
private val likertStackedCharts = setOf(
    ChartType.StackedHorizontalBarChart.type,
    ChartType.StackedVerticalBarChart.type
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
    ChartType.StackedHorizontalBarChart.type,
    ChartType.StackedVerticalBarChart.type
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
    ChartType.StackedHorizontalBarChart.type,
    ChartType.StackedVerticalBarChart.type
)

private val rankingBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

/**
 * Bar and column plus three longitudinal types, five in all. It must stay below
 * rankingBarColumnCharts because its initializer reads that set.
 */
private val rankingMetricsEnabledCharts = rankingBarColumnCharts + setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type,
    ChartType.LongitudinalSplineChart.type
)

/**
 * The boolean-choice sets are read only inside booleanChoiceChartCustomization. That function runs
 * when called, after all top-level vals are initialized, so their position below it is not a
 * problem.
 */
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

/**
 * The matrix radio sets are read by both the matrix radio and the matrix check-box builders.
 */
private val matrixRadioDim1BarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

/**
 * Only line and area. Spider web is not part of this set.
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

/**
 * Longitudinal line and spline. Longitudinal area is compared directly as a chart type in the
 * rules that use this set.
 */
private val matrixRadioDim2LongLineSplineCharts = setOf(
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalSplineChart.type
)

/**
 * Four noLabelCharts types, used by both matrix radio and matrix check box.
 */
private val matrixRadioNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.AreaChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type
)

/**
 * Line, spider and area: the whole noLabelChartTypes value of the cross-tab multiple builder.
 */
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

/**
 * Bar and column: the only types whose metric is not forced on dimension 1 of the cross-tab rules.
 */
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

/**
 * Five types: line, spider and area, plus the longitudinal line and area types.
 */
private val crossTabNoLabelCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderWebChart.type,
    ChartType.AreaChart.type,
    ChartType.LongitudinalLineChart.type,
    ChartType.LongitudinalAreaChart.type
)

/**
 * Bar, column, longitudinal line, longitudinal spline and longitudinal area, six in all. It must
 * stay below the two sets it reads, since top-level vals initialize in order.
 */
private val crossTabDim2MetricsEnabledCharts =
    crossTabBarColumnCharts + crossTabDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val matrixGridDim3ClusteredCharts = setOf(
    ChartType.ClusteredVerticalChart.type,
    ChartType.ClusteredHorizontalChart.type
)

/**
 * The matrix drop-down sets are read by matrixDropDownChartCustomization. Dimension 1 and
 * dimension 3 rules use different sets.
 */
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
 * Dimension 3 grouped, bar and column types show the axis scale and group the scale.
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
 * Refers to the same set instance as matrixDropDownBarColumnCharts, not a copy, so it must stay
 * declared after that set.
 */
private val matrixDropDownDim1MetricsEnabledCharts = matrixDropDownBarColumnCharts

/**
 * Longitudinal line, spline and area. Bar and column are not included, so dimension 2 bar and
 * column are forced to "distribution" in the matrix drop-down rules.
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
 * Four types, including radar: the dimension 2 types whose metric is not forced to "distribution".
 */
private val matrixStarDim2MetricsEnabledCharts =
    matrixStarDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type, ChartType.RadarChart.type)

/**
 * The same types without radar. They are used by restrictMetricsForUnscorableDimension1Charts and
 * by the "count" scale rule, so radar with "score" is not fixed to "count".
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
 * Bar, column and the three longitudinal types. The next set holds the same five members.
 */
private val matrixLikertDim2MetricsEnabledCharts =
    matrixLikertBarColumnCharts + matrixLikertDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

/**
 * Returned by restrictedChartsForMetrics for any metric other than "distribution", and also used
 * in the "count" scale rule.
 */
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
 * Same five members as the next set: bar, column and the three longitudinal types.
 */
private val matrixWeightDim2MetricsEnabledCharts =
    matrixWeightBarColumnCharts + matrixWeightDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

private val matrixWeightMetricsRestrictedCharts =
    matrixWeightBarColumnCharts + matrixWeightDim2LongLineSplineCharts + setOf(ChartType.LongitudinalAreaChart.type)

/**
 * Responder-statistic sets. Its builder is fixed to dimension 1, so these sets are tested without
 * any dimension check.
 */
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

/**
 * Dispatches on the question-type string. The first equal QuestionType value wins. Each call
 * builds a new rules object, and an unknown string returns null.
 */
fun chartCustomizationRulesFor(questionType: String): ChartCustomizationRules? {
    return when (questionType) {
        QuestionType.Nps.type -> npsChartCustomization()
        QuestionType.NpsRatingAverage.type -> npsRatingAverageChartCustomization()
        QuestionType.CSAT.type -> csatChartCustomization()
        QuestionType.AverageRating.type -> ratingAverageChartCustomization()
        QuestionType.SingleDropDown.type -> singleDropDownChartCustomization()
        QuestionType.MultipleChoice.type -> multipleChoiceChartCustomization()
        QuestionType.MultiSelectDropDown.type -> multiSelectDropDownChartCustomization()
        QuestionType.ImageSingleChoice.type -> imageSingleChoiceChartCustomization()
        QuestionType.ImageMultipleChoice.type -> imageMultipleChoiceChartCustomization()
        QuestionType.ImageStarRating.type -> imageStarRatingChartCustomization()
        QuestionType.LikertRating.type -> likertRatingChartCustomization()
        QuestionType.ChoiceWeightage.type -> choiceWeightageChartCustomization()
        QuestionType.StarRating.type -> starRatingChartCustomization()
        QuestionType.Slider.type -> sliderChartCustomization()
        QuestionType.ContinuousSum.type -> continuousSumChartCustomization()
        QuestionType.Ranking.type -> rankingChartCustomization()
        QuestionType.BooleanChoice.type -> booleanChoiceChartCustomization()
        QuestionType.MatrixRadio.type -> matrixRadioChartCustomization()
        QuestionType.MatrixCheckBox.type -> matrixCheckBoxChartCustomization()
        QuestionType.MatrixLikertRating.type -> matrixLikertRatingChartCustomization()
        QuestionType.MatrixWeightage.type -> matrixWeightageChartCustomization()
        QuestionType.MatrixStarRating.type -> matrixStarRatingChartCustomization()
        QuestionType.MatrixDropDown.type -> matrixDropDownChartCustomization()
        QuestionType.MatrixGrid.type -> matrixGridChartCustomization()
        QuestionType.ResponderStatistic.type -> responderStatisticChartCustomization()
        QuestionType.CrossTab.type -> crossTabChartCustomization()
        // Three cross-tab question types share one builder, so changing crossTabChartCustomization
        // changes all three. The multiple cross-tab type has its own builder below.
        QuestionType.CrossTabMultipleOthers.type -> crossTabChartCustomization()
        QuestionType.CrossTabMatrix.type -> crossTabChartCustomization()
        QuestionType.CrossTabMultiple.type -> crossTabMultipleChartCustomization()
        QuestionType.HeatMap.type -> heatMapChartCustomization()

        // Any type string not listed above, including an empty one, reaches the else branch and
        // gets null.
        QuestionType.MaxDiff.type -> maxDiffChartCustomization()
        else -> null
    }
}

/**
 * Max-diff rules. There is a single "distribution" option, the default scale is "percent" for
 * every input, and autoMaxFor returns 2 for any arguments.
 */
private fun maxDiffChartCustomization(): ChartCustomizationRules {
    return ChartCustomizationRules(
        hideInsights = false,
        hideUnitNoLabelChartTypes = maxDiffPreferenceShareCharts,
        showZeroCharacterToggle = false,
        showLegendToggle = false,
        showScaleParagraphsToggle = false,
        showParagraphSync = false,
        defaultDecimalPlaces = 1,
        showSortToggle = false,
        defaultMetrics = "distribution",
        countingMetricDefaultScale = { _, _, _ -> "percent" },
        defaultAxisScale = "percent",
        countingMetricOptions = listOf("distribution" to R.string.response_distribution),
        showAverageLine = false,
        autoMaxFor = { _, _, _, _ -> 2 }
    )
}

/**
 * Identical to npsChartCustomization except that showChartTypeOption is false. A change to the NPS
 * rules needs to be made in both builders.
 */
private fun npsRatingAverageChartCustomization(): ChartCustomizationRules {
    // Metric outcomes: "score" and "frequency_distribution" cannot toggle the zero character. Only
    // "distribution" and "weighted_average" can toggle scale paragraphs. Paragraph sync applies to
    // every metric except "distribution". The default scale is null for both distribution metrics
    // and "count" for score, weighted average and csat. Among the metric rules, "csat" alone gets
    // minimum 1 and "score" alone gets 1 decimal place. Export format keys:
    // "frequency_distribution" gives "distribution_percent" under "percent" and
    // "distribution_count" otherwise, and plain "distribution" gives null.
    return ChartCustomizationRules(
        enabledChartTypesForMetrics = ::npsEnabledChartTypesForMetrics,
        showChartTypeOption = false,
        hideInsights = false,
        allowedChartTypes = setOf(ChartType.MeterGaugeChart.type),
        hideUnitNoLabelChartTypes = npsNoLabelCharts,
        canToggleZeroCharacter = { metrics -> metrics != "score" && metrics != "frequency_distribution" },
        canToggleScaleParagraphs = { metrics -> metrics == "distribution" || metrics == "weighted_average" },
        paragraphSyncFromStandardLabels = { metrics -> metrics != "distribution" },
        enableMinMax = true,
        defaultDecimalPlaces = 1,
        countingMetricDefaultScale = { _, _, metrics -> if (metrics == "distribution" || metrics == "frequency_distribution") null else "count" },
        defaultAxisScale = "percent",
        countingMetricOptions = listOf(
            "score" to R.string.nps_score_option,
            "distribution" to R.string.response_distribution,
            "frequency_distribution" to R.string.nps_category_distribution,
            "weighted_average" to R.string.average_rating,
            "csat" to R.string.csat_score
        ),
        autoLabelOnlyMetrics = setOf("score", "frequency_distribution", "csat"),
        autoMinFor = { _, _, metrics, axisScale ->
            if (metrics == "distribution" && axisScale == "count") 0 else null
        },
        autoMaxFor = { _, _, metrics, axisScale ->
            when {
                // autoMaxFor gives 0 for "distribution" on "percent", while autoMinFor gives 0 for
                // "distribution" on "count". So "distribution" gets a 0 from exactly one of the
                // two, depending on the scale.
                metrics == "distribution" && axisScale == "percent" -> 0
                // "frequency_distribution" gets 0 on any scale. "score", "weighted_average" and
                // "csat" get null.
                metrics == "frequency_distribution" -> 0
                else -> null
            }
        },
        axisMinMaxValidatedAgainstResponseData = true,
        formatDisplayNumberForExport = { _, _, metrics, axisScale ->
            when (metrics) {
                "frequency_distribution" ->
                    if (axisScale == "percent") "distribution_percent" else "distribution_count"
                "csat" -> "csat_score"
                "score" -> "nps_score"
                "weighted_average" -> "rating_average"
                else -> null
            }
        },
        percentMetricPredicate = { _, _, _ -> true },
        metricsSpecificMinAllowedValue = { _, _, metrics -> if (metrics == "csat") 1 else 0 },
        metricsSpecificDecimalPlaces = { _, _, metrics -> if (metrics == "score") 1 else 0 }
    )
}

/**
 * NPS rules. The metric, scale, export-format and limit lambdas match the rating-average variant
 * above value for value, so the two must be kept in step.
 */
private fun npsChartCustomization(): ChartCustomizationRules {
    return ChartCustomizationRules(
        enabledChartTypesForMetrics = ::npsEnabledChartTypesForMetrics,
        hideInsights = false,
        allowedChartTypes = setOf(ChartType.MeterGaugeChart.type),
        hideUnitNoLabelChartTypes = npsNoLabelCharts,
        canToggleZeroCharacter = { metrics -> metrics != "score" && metrics != "frequency_distribution" },
        canToggleScaleParagraphs = { metrics -> metrics == "distribution" || metrics == "weighted_average" },
        paragraphSyncFromStandardLabels = { metrics -> metrics != "distribution" },
        enableMinMax = true,
        defaultDecimalPlaces = 1,
        countingMetricDefaultScale = { _, _, metrics ->
            if (metrics == "distribution" || metrics == "frequency_distribution") null else "count"
        },
        defaultAxisScale = "percent",
        countingMetricOptions = listOf(
            "score" to R.string.nps_score_option,
            "distribution" to R.string.response_distribution,
            "frequency_distribution" to R.string.nps_category_distribution,
            "weighted_average" to R.string.average_rating,
            "csat" to R.string.csat_score
        ),
        autoLabelOnlyMetrics = setOf("score", "frequency_distribution", "csat"),
        autoMinFor = { _, _, metrics, axisScale ->
            if (metrics == "distribution" && axisScale == "count") 0 else null
        },
        autoMaxFor = { _, _, metrics, axisScale ->
            when {
                // Same values as the rating-average variant: 0 for distribution on "percent" and
                // for frequency distribution, null otherwise.
                metrics == "distribution" && axisScale == "percent" -> 0
                metrics == "frequency_distribution" -> 0
                else -> null
            }
        },
        axisMinMaxValidatedAgainstResponseData = true,
        formatDisplayNumberForExport = { _, _, metrics, axisScale ->
            when (metrics) {
                "frequency_distribution" ->
                    if (axisScale == "percent") "distribution_percent" else "distribution_count"
                "csat" -> "csat_score"
                "score" -> "nps_score"
                "weighted_average" -> "rating_average"
                else -> null
            }
        },
        percentMetricPredicate = { _, _, _ -> true },
        metricsSpecificMinAllowedValue = { _, _, metrics -> if (metrics == "csat") 1 else 0 },
        metricsSpecificDecimalPlaces = { _, _, metrics -> if (metrics == "score") 1 else 0 }
    )
}

private val imageStarRatingLockedCharts = emptySet<String>()

private val likertRatingVisibleCharts =
    setOf(
        ChartType.VerticalSingleStackedChart.type,
        ChartType.HorizontalSingleStackedChart.type,
        ChartType.HorizontalSingleBarChart.type,
        ChartType.VerticalSingleBarChart.type,
        ChartType.LongitudinalAreaChart.type,
        ChartType.LongitudinalLineChart.type,
    )

private val likertRatingEnabledCharts = emptySet<String>()

private val likertGroupedAreaGroupStackedCharts = emptySet<String>()

private val likertScoreEnabledCharts =
    setOf(
        ChartType.LongitudinalAreaChart.type,
        ChartType.LongitudinalLineChart.type,
    )

private val compareQuestionOptionsVisibleCharts = setOf(ChartType.CompareQuestionsChart.type)

private val compareQuestionOptionsEnabledCharts = setOf(ChartType.CompareQuestionsChart.type)

private val constantSumEnabledCharts = emptySet<String>()

private val constantSumNoScaleCharts = emptySet<String>()

private val constantSumNoDeviceCharts =
    setOf(
        ChartType.VerticalHeatMapChart.type,
        ChartType.HorizontalHeatMapChart.type,
        ChartType.VerticalCleveldotChart.type,
        ChartType.HorizontalCleveldotChart.type,
        ChartType.BarChartWithInsets.type,
        ChartType.SingleDimChart.type,
    )

private val numberLimitingQuestionFieldLockedCharts = emptySet<String>()

private val demographicsPieArcDonutCharts = emptySet<String>()

private val demographicsLockedMetricCharts = emptySet<String>()

private val demographicsLockedDecimalCharts = emptySet<String>()

private val multipleChoiceGroupedAreaGroupStackedCharts = emptySet<String>()

/**
 * CSAT rules: the metric is "score" with scale "count", the range is 0 to 100, and "score" is the
 * only listed metric.
 */
private fun csatChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    isLegendLocked = false,
    isSortLocked = false,
    defaultDimension = 1,
    fixedMetrics = "score",
    fixedAxisScale = "count",
    supportedMetrics = listOf("score" to R.string.csat_score),
    minValue = 0,
    maxValue = 100,
)

/**
 * Rating-average rules: metric "weighted_average" with scale "count", range 0 to 60, and scale
 * options 5 and 10.
 */
private fun ratingAverageChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    isLegendLocked = false,
    isSortLocked = false,
    defaultDimension = 1,
    fixedMetrics = "weighted_average",
    fixedAxisScale = "count",
    supportedMetrics = listOf("weighted_average" to R.string.average_rating),
    minValue = 0,
    maxValue = 60,
    scaleOptions = listOf(5, 10),
)

/**
 * Continuous-sum rules: one metric, "weighted_average", on "count". customDecimalLimit returns 2
 * and enforceMetrics returns true for any arguments. The labeled returns exit only the lambda.
 */
private fun continuousSumChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    noLabelCharts = continuousSumNoLabelCharts,
    isCumulative = true,
    defaultDimension = 1,
    fixedMetrics = "weighted_average",
    fixedAxisScale = "count",
    supportedMetrics = listOf("weighted_average" to R.string.average),
    customDecimalLimit = customDecimalLimit@{ _, _, _, _ ->
        return@customDecimalLimit 2
    },
    isAnswerOptionsLocked = true,
    enforceMetrics = enforceMetrics@{ _, _, _ ->
        return@enforceMetrics true
    },
)

/**
 * Single drop-down rules. Worked case: ColumnChart with "mean" keeps its metric, gets scale
 * "count", round-off 1 and value format "average". DonutChart is forced to "distribution", then
 * fixed to "percent", and its min and max are not editable.
 */
private fun singleDropDownChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    legendApplicableCharts = singleDropDownLegendApplicableCharts,
    isColorLocked = false,
    defaultDimension = 1,
    metricsEnforcement = metricsEnforcement@{ _, chartType ->
        if (singleDropDownMetricsEnabledCharts.contains(chartType)) return@metricsEnforcement null

        // Every type outside bar and column, pie and stacked types included, is forced to
        // "distribution".
        return@metricsEnforcement "distribution"
    },
    axisScaleEnforcement = axisScaleEnforcement@{ _, correspondingChartType, metricsState ->
        return@axisScaleEnforcement when {
            // Checked first, so "mean" gives "count" even for a pie-like type. In practice only
            // bar and column keep "mean", since metricsEnforcement forces all other types to
            // "distribution".
            metricsState == "mean" -> "count"
            // Reached only when the metric is not "mean". StackedBarChart with "distribution"
            // falls through to null.
            singleDropDownAxisScaleLockedCharts.contains(correspondingChartType) -> "percent"
            else -> null
        }
    },
    defaultAxisScale = "percent",
    supportedMetrics = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    ),
    isMinValueEditable = isMinValueEditable@{ _, chartType, _, _ ->
        return@isMinValueEditable singleDropDownFreeMinMaxCharts.contains(chartType)
    },
    isMaxValueEditable = isMaxValueEditable@{ _, chartType, _, axisScale ->
        return@isMaxValueEditable when {
            // Bar, column, line, spider and area allow a maximum on any scale. The minimum rule
            // above allows only these five, so stacked charts never get an editable minimum.
            singleDropDownFreeMinMaxCharts.contains(chartType) -> true
            // Stacked charts get an editable maximum only on "count". Pie, arc and donut fall to
            // false.
            singleDropDownStackedCharts.contains(chartType) -> axisScale == "count"
            else -> false
        }
    },
    isAnswerOptionsLocked = true,
    metricsValueFormat = metricsValueFormat@{ _, _, metrics, _ ->
        if (metrics == "mean") return@metricsValueFormat "average"

        // Every metric except "mean" gets null.
        return@metricsValueFormat null
    },
    enforceMetrics = enforceMetrics@{ _, _, _ ->
        return@enforceMetrics true
    },
    enforceRoundOffValue = enforceRoundOffValue@{ idOfFieldSpecificPreviousChartId, correspondingChartType, metricsState ->
        if (metricsState == "mean") return@enforceRoundOffValue 1
        
        // The round-off rule reads only its third argument: "mean" gives 1 and any other metric
        // gives 0.
        return@enforceRoundOffValue 0
    },
)

/**
 * Multiple-choice rules carry only fixed values and no per-chart lambdas, so metric and scale are
 * not tied to the chart type here.
 */
private fun multipleChoiceChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    isColorLocked = false,
    defaultDimension = 1,
    defaultAxisScale = "percent",
    supportedMetrics = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    ),
    isAnswerOptionsLocked = true,
)

/**
 * Multi-select drop-down rules. Worked cases: BarChart with "mean" keeps its metric and gets
 * "count". BarChart with "distribution" gets scale null. StackedColumnChart is forced to
 * "distribution" and fixed to "count".
 */
private fun multiSelectDropDownChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    legendApplicableCharts = multiSelectDropDownLegendApplicableCharts,
    isColorLocked = false,
    defaultDimension = 1,
    metricsEnforcement = metricsEnforcement@{ _, chartType ->
        if (multiSelectDropDownMetricsEnabledCharts.contains(chartType)) return@metricsEnforcement null

        // Every type other than bar and column, including the stacked types, is forced to
        // "distribution".
        return@metricsEnforcement "distribution"
    },
    axisScaleEnforcement = axisScaleEnforcement@{ _, chartType, metrics ->
        return@axisScaleEnforcement when {
            // Stacked types get "count" whatever the metric, and this is tested before the mean
            // rule.
            multiSelectDropDownStackedCharts.contains(chartType) -> "count"
            // Bar and column get "count" only with "mean". Pie and line return null.
            multiSelectDropDownMetricsEnabledCharts.contains(chartType) && metrics == "mean" -> "count"
            else -> null
        }
    },
    defaultAxisScale = "percent",
    supportedMetrics = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    ),
    isAnswerOptionsLocked = true,
    enforceMetrics = enforceMetrics@{ _, _, _ ->
        return@enforceMetrics true
    },
)

/**
 * Image single-choice rules. The scale is fixed to "percent" while both metrics are listed. The
 * multiple-choice builder below sets the same values.
 */
private fun imageSingleChoiceChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    isColorLocked = false,
    defaultDimension = 1,
    fixedAxisScale = "percent",
    supportedMetrics = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    ),
    isAnswerOptionsLocked = true,
)

/**
 * Same fields and values as the single-choice builder. The two must be changed together to stay
 * alike.
 */
private fun imageMultipleChoiceChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    isColorLocked = false,
    defaultDimension = 1,
    fixedAxisScale = "percent",
    supportedMetrics = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    ),
    isAnswerOptionsLocked = true,
)

// Only "distribution" is available unless the chart type supports the other metrics.
private fun imageStarRatingMetricsLocked(dimension: Int, chartType: String): Boolean {
    // PieChart gives true (locked) and BarChart gives false. Only the chart type decides the
    // result.
    return !imageStarRatingMetricsEnabledCharts.contains(chartType)
}

/**
 * Image star rating rules. Dimension 2 is listed in disabledDimensions. A metric stays free only
 * on the five metrics-enabled types. Worked case: LongitudinalLineChart with "score" keeps its
 * metric, gets scale "count", has editable min and max, value format "percent", and enforceMetrics
 * true.
 */
private fun imageStarRatingChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isMetricSwitchingEnabled = isMetricSwitchingEnabled@{ metrics ->
        if (metrics == "distribution") return@isMetricSwitchingEnabled null

        // Any metric other than "distribution", including an unknown one, gets the five
        // metrics-enabled types.
        return@isMetricSwitchingEnabled imageStarRatingMetricsEnabledCharts
    },
    isChartTypeLocked = false,
    noLabelCharts = imageStarRatingNoLabelCharts,
    disabledDimensions = setOf(2),
    metricsEnforcement = metricsEnforcement@{ dimension, chartType ->
        if (imageStarRatingMetricsLocked(dimension, chartType)) return@metricsEnforcement "distribution"

        // Metrics-enabled types return null here, so their metric is kept.
        return@metricsEnforcement null
    },
    axisScaleEnforcement = axisScaleEnforcement@{ dimension, chartType, metrics ->
        return@axisScaleEnforcement when {
            // Dimension 1 pie, arc or donut gives "percent" before the metric test. These types
            // are also locked, so their metric is already "distribution".
            dimension == 1 && imageStarRatingDim1LockedAxisScaleCharts.contains(chartType) -> "percent"
            // An unlocked type with any metric except "distribution" gets "count". BarChart with
            // "distribution" returns null.
            !imageStarRatingMetricsLocked(dimension, chartType) && metrics != "distribution" -> "count"
            else -> null
        }
    },
    defaultAxisScale = "percent",
    supportedMetrics = listOf(
        "distribution" to R.string.response_distribution,
        "weighted_average" to R.string.average_rating,
        "score" to R.string.csat_score,
    ),
    isMinValueEditable = isMinValueEditable@{ dimension, chartType, metrics, axisScale ->
        return@isMinValueEditable when {
            // Tested first because LongitudinalAreaChart is in the metrics-enabled set. Without
            // this branch, branch 1188 would return true for it with "weighted_average" or
            // "score". With "distribution" it continues and returns true.
            chartType == ChartType.LongitudinalAreaChart.type &&
                (metrics == "weighted_average" || metrics == "score") -> false
            // Line, spider and area return true before any scale test.
            imageStarRatingDim1AlwaysMinMaxCharts.contains(chartType) -> true
            !imageStarRatingMetricsLocked(dimension, chartType) -> true
            // A locked type on "percent" has no editable minimum. On "count", only the grouped
            // types get true, so StackedBarChart gives false and GroupBarChart gives true.
            axisScale == "percent" -> false
            else -> imageStarRatingGroupedCharts.contains(chartType)
        }
    },
    isMaxValueEditable = isMaxValueEditable@{ dimension, chartType, _, axisScale ->
        return@isMaxValueEditable when {
            // The maximum is editable for line, spider and area, and for unlocked types. A locked
            // type is editable only off "percent": PieChart on "percent" gives false and on
            // "count" gives true.
            imageStarRatingDim1AlwaysMinMaxCharts.contains(chartType) -> true
            // In the decimal rule that follows, decimals are not editable only when all three
            // hold: dimension 1, stacked column or bar, and scale "count". Any one of them failing
            // returns true.
            !imageStarRatingMetricsLocked(dimension, chartType) -> true
            else -> axisScale != "percent"
        }
    },
    isDecimalEditable = isDecimalEditable@{ dimension, chartType, _, axisScale ->
        return@isDecimalEditable dimension != 1 ||
            !imageStarRatingDim1DecimalLockedCharts.contains(chartType) ||
            axisScale != "count"
    },
    isAnswerOptionsLocked = true,
    metricsValueFormat = metricsValueFormat@{ _, _, metrics, _ ->
        return@metricsValueFormat when (metrics) {
            "weighted_average" -> "average"
            "score" -> "percent"
            else -> null
        }
    },
    enforceMetrics = enforceMetrics@{ _, _, metrics ->
        return@enforceMetrics metrics == "weighted_average" || metrics == "score"
    },
)

/**
 * Likert rating rules, built on the likert sets. Worked case: BarChart with "weighted_average"
 * keeps its metric, has editable min and max, value format "average" and metric decimal limit 1.
 * On "count" it gets decimal limit 0, and on "percent" a custom limit of 2.
 */
private fun likertRatingChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isMetricSwitchingEnabled = isMetricSwitchingEnabled@{ metrics ->
        if (metrics == "distribution") return@isMetricSwitchingEnabled null

        // Metrics other than "distribution" are offered only with bar and column.
        return@isMetricSwitchingEnabled likertBarColumnCharts
    },
    isChartTypeLocked = false,
    noLabelCharts = likertLineSpiderAreaCharts,
    defaultDimension = 1,
    metricsEnforcement = metricsEnforcement@{ _, chartType ->
        if (likertBarColumnCharts.contains(chartType)) return@metricsEnforcement null

        // Every type except bar and column is forced to "distribution".
        return@metricsEnforcement "distribution"
    },
    axisScaleEnforcement = axisScaleEnforcement@{ _, chartType, _ ->
        if (likertPieArcDonutCharts.contains(chartType)) return@axisScaleEnforcement "percent"

        // Only pie, arc and donut are fixed to "percent". Other types return null on any metric.
        return@axisScaleEnforcement null
    },
    defaultAxisScale = "percent",
    supportedMetrics = listOf(
        "distribution" to R.string.response_distribution,
        "weighted_average" to R.string.average_rating,
        "score" to R.string.csat_score,
    ),
    isMinValueEditable = isMinValueEditable@{ _, chartType, _, _ ->
        return@isMinValueEditable likertLineSpiderAreaCharts.contains(chartType) ||
            likertBarColumnCharts.contains(chartType)
    },
    isMaxValueEditable = isMaxValueEditable@{ _, chartType, _, axisScale ->
        return@isMaxValueEditable when {
            // Pie, arc and donut never allow a maximum.
            likertPieArcDonutCharts.contains(chartType) -> false
            // The likert stacked types allow it only on "count". StackedBarChart is not in the
            // likert stacked set and falls to true.
            likertStackedCharts.contains(chartType) -> axisScale == "count"
            else -> true
        }
    },
    enforceDecimalLimit = enforceDecimalLimit@{ _, chartType, _, axisScale ->
        if ((likertStackedCharts.contains(chartType) || likertBarColumnCharts.contains(chartType)) &&
            axisScale == "count"
        ) return@enforceDecimalLimit 0

        // Stacked and bar/column on "count" get 0. Line, spider and area get null on any scale.
        return@enforceDecimalLimit null
    },
    customDecimalLimit = customDecimalLimit@{ _, chartType, _, axisScale ->
        if ((likertStackedCharts.contains(chartType) || likertBarColumnCharts.contains(chartType)) &&
            axisScale == "percent"
        ) return@customDecimalLimit 2

        // The same chart types on "percent" get 2. With the rule above, each scale sets exactly
        // one of the two decimal values for these types.
        return@customDecimalLimit null
    },
    isAnswerOptionsLocked = true,
    metricsValueFormat = metricsValueFormat@{ _, _, metrics, _ ->
        return@metricsValueFormat when (metrics) {
            "weighted_average" -> "average"
            "score" -> "percent"
            else -> null
        }
    },
    enforceMetrics = enforceMetrics@{ _, _, _ ->
        return@enforceMetrics true
    },
    metricsDecimalLimit = metricsDecimalLimit@{ _, _, metrics ->
        if (metrics == "weighted_average" || metrics == "score") return@metricsDecimalLimit 1

        // "distribution", and any metric other than the two averages, gets 0.
        return@metricsDecimalLimit 0
    },
)

/**
 * A rules object whose two predicates return true for every argument.
 */
internal val emptyChartCustomizationRules = ChartCustomizationRules(
    isOptionVisible = { true },
    isOptionEnabled = { true }
)

/**
 * A function-typed property: each invocation builds a new map and new rules objects. RatingScaleY
 * and RatingScaleN both map to the rating-average builder. mapOf keeps the last pair for a
 * repeated key, so two FieldTypes sharing a type string would keep only the later builder.
 */
internal val chartCustomizationRulesByFieldType: (masterResponse: SummaryViewResponse?) -> Map<String, ChartCustomizationRules> = { masterResponse ->
    mapOf(
        FieldTypes.CSAT.type to csatChartCustomization(),
        FieldTypes.RatingScaleY.type to ratingAverageChartCustomization(),
        FieldTypes.RatingScaleN.type to ratingAverageChartCustomization(),
        FieldTypes.ContinuousSum.type to continuousSumChartCustomization(),
        FieldTypes.SingleDropDown.type to singleDropDownChartCustomization(),
        FieldTypes.MultipleChoice.type to multipleChoiceChartCustomization(),
        FieldTypes.MultiSelectDropDown.type to multiSelectDropDownChartCustomization(),
        FieldTypes.ImageOptionSingle.type to imageSingleChoiceChartCustomization(),
        FieldTypes.ImageOptionMulti.type to imageMultipleChoiceChartCustomization(),
        FieldTypes.ImageStarRating.type to imageStarRatingChartCustomization(),
        FieldTypes.LikertRating.type to likertRatingChartCustomization(),
    )
}

// Sets of chart names grouped by question type, and the functions that build the
// customization rules for choice, star rating, slider and ranking charts.

private fun choiceWeightageChartCustomization(): ChartCustomizationRules {
    // Two metric keys. Only "weighted_average" matches the threshold and score-scale rules below.
    val metricOptions = listOf(
        "distribution" to R.string.response_distribution,
        "weighted_average" to R.string.average_rating
    )

    // Choice-weightage rules built on the likert sets. Worked case: BarChart on "count" gets axis
    // format 0, reverseAxis true and a null initial metric. DonutChart gets initial metric
    // "distribution", data-label unit "percent" and reverseAxis false. "weighted_average" gives
    // threshold "average" and initial score scale 1. Every other metric gives scale 0.
    return ChartCustomizationRules(
        chartTypeOptions = { metric ->
            when (metric) {
                "distribution" -> null
                else -> likertBarColumnCharts
            }
        },
        emptyChartIsOptional = false,
        lineSpiderAreaChartTypes = likertLineSpiderAreaCharts,
        initialVisibleChartRows = 1,
        initialMetric = { _, chartType ->
            if (likertBarColumnCharts.contains(chartType)) null else "distribution"
        },
        datalabelUnit = { _, chartType, _ ->
            if (likertPieArcDonutCharts.contains(chartType)) "percent" else null
        },
        defaultDatalabelUnit = "percent",
        metricOptions = metricOptions,
        displayXAxis = { _, chartType, _, _ ->
            likertLineSpiderAreaCharts.contains(chartType) || likertBarColumnCharts.contains(chartType)
        },
        reverseAxis = { _, chartType, _, axisScale ->
            when {
                // Pie, arc and donut always get false.
                likertPieArcDonutCharts.contains(chartType) -> false
                // Only the likert stacked types depend on the scale. Line, bar and StackedBarChart
                // fall to true.
                likertStackedCharts.contains(chartType) -> axisScale == "count"
                else -> true
            }
        },
        axisFloatFormat = { _, chartType, _, axisScale ->
            if ((likertStackedCharts.contains(chartType) || likertBarColumnCharts.contains(chartType))
                && axisScale == "count"
            ) 0 else null
        },
        datalabelFloatFormat = { _, chartType, _, axisScale ->
            if ((likertStackedCharts.contains(chartType) || likertBarColumnCharts.contains(chartType))
                && axisScale == "percent"
            ) 2 else null
        },
        compactChartLegendSelectionAllowed = true,
        showThreshold = { _, _, metric, _ ->
            when (metric) {
                "weighted_average" -> "average"
                else -> null
            }
        },
        showLegends = { _, _, _ -> true },
        initialScoreScale = { _, _, metric ->
            if (metric == "weighted_average") 1 else 0
        }
    )
}

/**
 * Star-rating rules. The chart lambdas are the same as in the choice-weightage rules. The
 * difference is a third metric, "score", which gives threshold "percent" and, like
 * "weighted_average", initial score scale 1.
 */
private fun starRatingChartCustomization(): ChartCustomizationRules {
    // Three metric keys. "score" and "weighted_average" each have their own branch in the
    // threshold rule.
    val metricOptions = listOf(
        "distribution" to R.string.response_distribution,
        "weighted_average" to R.string.average_rating,
        "score" to R.string.csat_score
    )

    // chartTypeOptions returns null for "distribution" and the bar/column set for
    // "weighted_average", "score" or any other string.
    return ChartCustomizationRules(
        chartTypeOptions = { metric ->
            when (metric) {
                "distribution" -> null
                else -> likertBarColumnCharts
            }
        },
        emptyChartIsOptional = false,
        lineSpiderAreaChartTypes = likertLineSpiderAreaCharts,
        initialVisibleChartRows = 1,
        initialMetric = { _, chartType ->
            if (likertBarColumnCharts.contains(chartType)) null else "distribution"
        },
        datalabelUnit = { _, chartType, _ ->
            if (likertPieArcDonutCharts.contains(chartType)) "percent" else null
        },
        defaultDatalabelUnit = "percent",
        metricOptions = metricOptions,
        displayXAxis = { _, chartType, _, _ ->
            likertLineSpiderAreaCharts.contains(chartType) || likertBarColumnCharts.contains(chartType)
        },
        reverseAxis = { _, chartType, _, axisScale ->
            when {
                // Pie, arc and donut get false. The likert stacked types get true only on "count",
                // and every other type gets true.
                likertPieArcDonutCharts.contains(chartType) -> false
                likertStackedCharts.contains(chartType) -> axisScale == "count"
                else -> true
            }
        },
        axisFloatFormat = { _, chartType, _, axisScale ->
            if ((likertStackedCharts.contains(chartType) || likertBarColumnCharts.contains(chartType))
                && axisScale == "count"
            ) 0 else null
        },
        datalabelFloatFormat = { _, chartType, _, axisScale ->
            if ((likertStackedCharts.contains(chartType) || likertBarColumnCharts.contains(chartType))
                && axisScale == "percent"
            ) 2 else null
        },
        compactChartLegendSelectionAllowed = true,
        showThreshold = { _, _, metric, _ ->
            when (metric) {
                "weighted_average" -> "average"
                "score" -> "percent"
                else -> null
            }
        },
        showLegends = { _, _, _ -> true },
        initialScoreScale = { _, _, metric ->
            when (metric) {
                "weighted_average", "score" -> 1
                else -> 0
            }
        }
    )
}

/**
 * Slider rules. It sets injectNAOption and does not set emptyChartIsOptional. Worked case:
 * LineChart on "count" gets data-label format 0 and reverseAxis true. StackedHorizontalBarChart on
 * "percent" gets reverseAxis false and threshold "total_response_count".
 */
private fun sliderChartCustomization(): ChartCustomizationRules {
    // "mean" is listed, but none of the slider lambdas below compares against it.
    val metricOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean
    )

    // The x-axis is shown only for bar, column, line, spider and area. Pie and stacked types give
    // false.
    return ChartCustomizationRules(
        lineSpiderAreaChartTypes = sliderLineSpiderAreaCharts,
        injectNAOption = true,
        initialVisibleChartRows = 1,
        initialMetric = { _, chartType ->
            if (sliderBarColumnCharts.contains(chartType)) null else "distribution"
        },
        datalabelUnit = { _, chartType, _ ->
            if (sliderPieArcDonutCharts.contains(chartType)) "percent" else null
        },
        defaultDatalabelUnit = "percent",
        metricOptions = metricOptions,
        displayXAxis = { _, chartType, _, _ ->
            sliderBarColumnCharts.contains(chartType) || sliderLineSpiderAreaCharts.contains(chartType)
        },
        reverseAxis = { _, chartType, _, axisScale ->
            when {
                // Bar, column, line, spider and area get true on any scale.
                sliderBarColumnCharts.contains(chartType)
                    || sliderLineSpiderAreaCharts.contains(chartType) -> true
                // Stacked types depend on the scale. Pie, arc and donut reach the else branch and
                // get false.
                sliderStackedCharts.contains(chartType) -> axisScale == "count"
                else -> false
            }
        },
        datalabelFloatFormat = { _, chartType, _, axisScale ->
            when {
                // Pie, arc and donut get 2 on any scale.
                sliderPieArcDonutCharts.contains(chartType) -> 2
                // Bar, column, line, spider and area get 2 on "percent" and 0 otherwise. Stacked
                // types get null.
                sliderBarColumnCharts.contains(chartType)
                    || sliderLineSpiderAreaCharts.contains(chartType) -> if (axisScale == "percent") 2 else 0
                else -> null
            }
        },
        compactChartLegendSelectionAllowed = true,
        showThreshold = { _, chartType, _, _ ->
            if (sliderStackedCharts.contains(chartType)) "total_response_count" else null
        },
        showLegends = { _, _, _ -> true }
    )
}

/**
 * Ranking rules. Option 2 is hidden for sort, data labels and legends. Worked case:
 * LongitudinalLineChart with "mean" keeps its metric, gets data-label unit "count", a visible
 * x-axis and reverseAxis true. On "count" it also gets axis format 0.
 */
private fun rankingChartCustomization(): ChartCustomizationRules {
    // "mean" is the only metric compared by the data-label unit and reverseAxis rules.
    val metricOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean
    )

    // Only the five metrics-enabled types keep their metric. Every other type starts on
    // "distribution".
    return ChartCustomizationRules(
        emptyChartIsOptional = false,
        lineSpiderAreaChartTypes = rankingLineSpiderAreaCharts,
        hiddenSortOptions = setOf(2),
        hiddenDataLabelOptions = setOf(2),
        hiddenLegendOptions = setOf(2),
        injectNAOption = true,
        initialMetric = { _, chartType ->
            if (rankingMetricsEnabledCharts.contains(chartType)) null else "distribution"
        },
        datalabelUnit = { _, chartType, metric ->
            when {
                // Pie, arc and donut get "percent" on any metric.
                rankingPieArcDonutCharts.contains(chartType) -> "percent"
                // Metrics-enabled types get "count" only with "mean". BarChart with "distribution"
                // returns null.
                rankingMetricsEnabledCharts.contains(chartType) && metric == "mean" -> "count"
                else -> null
            }
        },
        defaultDatalabelUnit = "percent",
        metricOptions = metricOptions,
        displayXAxis = { _, chartType, _, _ ->
            when {
                // LongitudinalAreaChart hides the x-axis, while longitudinal line and spline fall
                // through and show it.
                chartType == ChartType.LongitudinalAreaChart.type -> false
                // Pie, arc and donut hide it too. The else branch then hides it only for the
                // ranking stacked types.
                rankingPieArcDonutCharts.contains(chartType) -> false
                else -> !rankingStackedCharts.contains(chartType)
            }
        },
        reverseAxis = { _, chartType, metric, axisScale ->
            when {
                // LongitudinalAreaChart with "mean" gives false. With another metric it follows
                // the scale: "count" gives true and "percent" gives false.
                chartType == ChartType.LongitudinalAreaChart.type ->
                    if (metric == "mean") false else axisScale == "count"
                rankingPieArcDonutCharts.contains(chartType) -> false
                // Stacked types give true only on "count". Bar, line and the other longitudinal
                // types get true.
                rankingStackedCharts.contains(chartType) -> axisScale == "count"
                else -> true
            }
        },
        axisFloatFormat = { _, chartType, _, axisScale ->
            when {
                // Pie, arc and donut get 2 on any scale.
                rankingPieArcDonutCharts.contains(chartType) -> 2
                // Bar and column return null here even on "count", so they never reach the 0
                // branch.
                rankingBarColumnCharts.contains(chartType) -> null
                // Only the remaining types on "count" get 0, for example LineChart or
                // StackedHorizontalBarChart.
                axisScale == "count" -> 0
                else -> null
            }
        },
        datalabelFloatFormat = { _, chartType, _, axisScale ->
            if (!rankingPieArcDonutCharts.contains(chartType) && !rankingBarColumnCharts.contains(chartType)
                && axisScale == "percent"
            ) 2 else null
        },
        compactChartLegendSelectionAllowed = true,
        showLegends = { _, _, _ -> true }
    )
}

/**
 * Internal, so it is visible outside this file. Its value equals the "distribution" literal used
 * by the other builders, so both forms compare equal.
 */
internal const val CHART_METRIC_DISTRIBUTION = "distribution"

/**
 * The values of these private constants equal the literals compared in the other builders, so
 * rules written with constants and rules written with literals stay interchangeable.
 */
private const val CHART_AXIS_SCALE_PERCENT = "percent"

private const val CHART_AXIS_SCALE_COUNT = "count"

private const val CHART_METRIC_MEAN = "mean"

private const val CHART_METRIC_AVERAGE = "average"

private const val CHART_METRIC_WEIGHTED_AVERAGE = "weighted_average"

private const val CHART_METRIC_SCORE = "score"

// Matrix grid questions only offer the response distribution metric.
private fun matrixGridChartCustomization(): ChartCustomizationRules {
    // Eighteen types, rebuilt on every call. Every one of them is passed as
    // hiddenLabelPreviewDimension1Charts, while the dimension 3 clustered preview set is empty.
    val allCharts = setOf(
        ChartType.PieChart.type,
        ChartType.BarChart.type,
        ChartType.ColumnChart.type,
        ChartType.LineChart.type,
        ChartType.ArcChart.type,
        ChartType.DonutChart.type,
        ChartType.SpiderWebChart.type,
        ChartType.AreaChart.type,
        ChartType.StackedBarChart.type,
        ChartType.StackedColumnChart.type,
        ChartType.GroupColumnChart.type,
        ChartType.GroupBarChart.type,
        ChartType.LongitudinalLineChart.type,
        ChartType.LongitudinalAreaChart.type,
        ChartType.LongitudinalSplineChart.type,
        ChartType.RadarChart.type,
        ChartType.ClusteredVerticalChart.type,
        ChartType.ClusteredHorizontalChart.type
    )

    // The scale applies on dimensions 2 and 3, the metric on dimensions 1 to 3, the scale is fixed
    // to "percent", and "distribution" is the only metric.
    return ChartCustomizationRules(
        showLegendForNewDim1 = false,
        isGroupedBarGroup2OnlyByDefault = false,
        hiddenLabelPreviewDimension1Charts = allCharts,
        dimension3ClusteredPreviewCharts = emptySet(),
        scoreRangePreviewInitialFlag = false,
        axisScaleDimensions = setOf(2, 3),
        hasCenterText = false,
        metricDimensions = setOf(1, 2, 3),
        showDataLabelsByDefault = false,
        defaultMetric = CHART_METRIC_DISTRIBUTION,
        fixedAxisScale = CHART_AXIS_SCALE_PERCENT,
        metricLabelRes = listOf(CHART_METRIC_DISTRIBUTION to R.string.response_distribution),
        isStackedByDefault = false,
        stackScaleFirstOptionForChartType = { _, _, _, axisScale ->
            when {
                // "count" gives 0 here. Every other scale, "percent" included, gives null.
                axisScale == CHART_AXIS_SCALE_COUNT -> 0
                else -> null
            }
        },
        stackScaleLastOptionForChartType = { _, _, _, axisScale ->
            when {
                // Only "percent" gives 2. Under the fixed "percent" scale, this rule returns 2 and
                // the first-option rule returns null.
                axisScale == CHART_AXIS_SCALE_PERCENT -> 2
                else -> null
            }
        }
    )
}

// Matrix drop-down questions offer distribution and mean metrics, depending on dimension and chart type.
private fun matrixDropDownChartCustomization(): ChartCustomizationRules {
    // Matrix drop-down rules. Worked case: dimension 2 LongitudinalSplineChart with "mean" keeps
    // its metric, starts on "count", shows the axis scale, groups the scale and labels the score
    // range "mean_range". Dimension 3 is always forced to "distribution".
    return ChartCustomizationRules(
        isGroupedBarGroup2OnlyByDefault = false,
        hiddenLabelPreviewDimension1Charts = matrixDropDownNoLabelCharts,
        axisScaleDimensions = setOf(2, 3),
        metricDimensions = setOf(2, 3),
        showDataLabelsByDefault = false,
        hasLegendByDefault = true,
        metricRestrictionForChartType = { dimension, chartType ->
            when {
                // Dimension 1 keeps its metric only for bar and column.
                dimension == 1 && chartType !in matrixDropDownDim1MetricsEnabledCharts -> CHART_METRIC_DISTRIBUTION
                // On dimension 2, only the longitudinal line, spline and area types keep their
                // metric. Bar, column and radar are forced here.
                dimension == 2 && chartType !in matrixDropDownDim2MetricsEnabledCharts -> CHART_METRIC_DISTRIBUTION
                // Dimension 3 is forced to "distribution" whatever the chart type. Other dimension
                // numbers return null.
                dimension == 3 -> CHART_METRIC_DISTRIBUTION
                else -> null
            }
        },
        initialAxisScaleFor = { dimension, chartType, metric ->
            when {
                // Dimension 1 pie, arc and donut start on "percent" on any metric.
                dimension == 1 && chartType in matrixDropDownDim1PieArcDonutCharts -> CHART_AXIS_SCALE_PERCENT
                // Dimension 1 bar or column starts on "count" only with "mean".
                dimension == 1 && chartType in matrixDropDownBarColumnCharts && metric == CHART_METRIC_MEAN -> CHART_AXIS_SCALE_COUNT
                // Dimension 2 longitudinal types start on "count" only with "mean". Every other
                // case returns null.
                dimension == 2 && chartType in matrixDropDownDim2MetricsEnabledCharts && metric == CHART_METRIC_MEAN -> CHART_AXIS_SCALE_COUNT
                else -> null
            }
        },
        defaultAxisScale = CHART_AXIS_SCALE_PERCENT,
        metricLabelRes = listOf(
            CHART_METRIC_DISTRIBUTION to R.string.response_distribution,
            CHART_METRIC_MEAN to R.string.mean
        ),
        showAxisScale = { dimension, chartType, metric, _ ->
            when {
                // The branches run in order. A chart type not listed for its dimension falls to
                // false, so dimension 1 GroupBarChart and dimension 2 PieChart both hide the axis
                // scale.
                dimension == 1 && chartType in matrixDropDownDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in matrixDropDownDim1LineSpiderAreaCharts -> true
                dimension == 1 && chartType in matrixDropDownBarColumnCharts -> true
                dimension == 1 && chartType in matrixDropDownStackedCharts -> false
                dimension == 2 && chartType in matrixDropDownStackedCharts -> false
                // Dimension 2 grouped, bar and column types show it. On this dimension the stacked
                // types and longitudinal area hide it.
                dimension == 2 && (chartType in matrixDropDownDim2GroupedCharts || chartType in matrixDropDownBarColumnCharts) -> true
                dimension == 2 && chartType in matrixDropDownDim2LongLineSplineCharts -> true
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> false
                dimension == 2 && chartType == ChartType.RadarChart.type -> true
                // Dimension 3 clustered types hide the scale, while dimension 3 grouped, bar and
                // column types show it.
                dimension == 3 && chartType in matrixDropDownDim3ClusteredCharts -> false
                dimension == 3 && chartType in matrixDropDownDim3GroupedBarColumnCharts -> true
                else -> false
            }
        },
        scaleGroupByChartType = { dimension, chartType, metric, axisScale ->
            when {
                // This rule follows the same branches as the previous one but returns different
                // values for some of them. Stacked and clustered types return true only on
                // "count", and dimension 2 longitudinal area returns true.
                dimension == 1 && chartType in matrixDropDownDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in matrixDropDownDim1LineSpiderAreaCharts -> true
                dimension == 1 && chartType in matrixDropDownBarColumnCharts -> true
                dimension == 1 && chartType in matrixDropDownStackedCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 2 && chartType in matrixDropDownStackedCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 2 && (chartType in matrixDropDownDim2GroupedCharts || chartType in matrixDropDownBarColumnCharts) -> true
                dimension == 2 && chartType in matrixDropDownDim2LongLineSplineCharts -> true
                // LongitudinalAreaChart on dimension 2 returns true here even though the previous
                // rule hides its axis scale.
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> true
                dimension == 2 && chartType == ChartType.RadarChart.type -> true
                dimension == 3 && chartType in matrixDropDownDim3ClusteredCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 3 && chartType in matrixDropDownDim3GroupedBarColumnCharts -> true
                else -> false
            }
        },
        stackScaleFirstOptionForChartType = { dimension, _, _, axisScale ->
            when {
                // Only "count" gives 0. The dimension argument is named but not compared.
                axisScale == CHART_AXIS_SCALE_COUNT -> 0
                else -> null
            }
        },
        stackScaleLastOptionForChartType = { dimension, _, _, axisScale ->
            when {
                // Only "percent" gives 2. Any other scale gives null.
                axisScale == CHART_AXIS_SCALE_PERCENT -> 2
                else -> null
            }
        },
        showScoreRangeLegend = true,
        scoreRangeMetricForChartType = { _, _, metric, _ ->
            when (metric) {
                // Only "mean" has a score-range key. "distribution" gives null.
                CHART_METRIC_MEAN -> "mean_range"
                else -> null
            }
        },
        applyScoreRangeDetailsForChartType = { _, _, _ ->
            true
        }
    )
}

// Matrix star rating questions offer distribution, average rating and CSAT score metrics.
private fun matrixStarRatingChartCustomization(): ChartCustomizationRules {
    // Matrix star rating rules. Worked case: dimension 2 LongitudinalSplineChart with
    // "weighted_average" keeps its metric, starts on "count" and gets score-range metric
    // "average". RadarChart on dimension 2 also keeps its metric, but it is not in the restricted
    // set, so it gets no starting "count".
    return ChartCustomizationRules(
        restrictMetricsForUnscorableDimension1Charts = { metric ->
            when (metric) {
                // "distribution" gives null. Every other metric gets the three restricted
                // longitudinal types.
                CHART_METRIC_DISTRIBUTION -> null
                else -> matrixStarMetricsRestrictedCharts
            }
        },
        isGroupedBarGroup2OnlyByDefault = false,
        hiddenLabelPreviewDimension1Charts = matrixStarNoLabelCharts,
        axisScaleDimensions = setOf(2),
        metricDimensions = setOf(2),
        hasLegendByDefault = true,
        metricRestrictionForChartType = { dimension, chartType ->
            when {
                // Dimension 1 is always forced to "distribution", whatever the chart type.
                dimension == 1 -> CHART_METRIC_DISTRIBUTION
                // On dimension 2, only the three longitudinal types and radar keep their metric.
                // Dimension 3 falls to null.
                dimension == 2 && chartType !in matrixStarDim2MetricsEnabledCharts -> CHART_METRIC_DISTRIBUTION
                else -> null
            }
        },
        initialAxisScaleFor = { dimension, chartType, metric ->
            when {
                // Dimension 1 pie, arc and donut start on "percent".
                dimension == 1 && chartType in matrixStarDim1PieArcDonutCharts -> CHART_AXIS_SCALE_PERCENT
                // This branch has no dimension check, so it applies to restricted types on any
                // dimension. "distribution" falls through to null.
                chartType in matrixStarMetricsRestrictedCharts && (metric == CHART_METRIC_WEIGHTED_AVERAGE ||
                    metric == CHART_METRIC_SCORE) -> CHART_AXIS_SCALE_COUNT
                else -> null
            }
        },
        defaultAxisScale = CHART_AXIS_SCALE_PERCENT,
        metricLabelRes = listOf(
            CHART_METRIC_DISTRIBUTION to R.string.response_distribution,
            CHART_METRIC_WEIGHTED_AVERAGE to R.string.average_rating,
            CHART_METRIC_SCORE to R.string.csat_score
        ),
        showAxisScale = { dimension, chartType, _, _ ->
            when {
                // Ordered branches. A type not listed for its dimension falls to false, for
                // example a dimension 2 pie or a dimension 1 grouped chart.
                dimension == 1 && chartType in matrixStarDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in matrixStarDim1LineSpiderAreaCharts -> true
                dimension == 1 && chartType in matrixStarStackedCharts -> false
                dimension == 1 && chartType in matrixStarBarColumnCharts -> true
                dimension == 2 && chartType in matrixStarStackedCharts -> false
                dimension == 2 && (chartType in matrixStarDim2GroupedCharts || chartType in matrixStarBarColumnCharts) -> true
                dimension == 2 && chartType in matrixStarDim2LongLineSplineCharts -> true
                // Dimension 2 LongitudinalAreaChart hides the axis scale, while longitudinal line
                // and spline show it.
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> false
                dimension == 2 && chartType == ChartType.RadarChart.type -> true
                else -> false
            }
        },
        scaleGroupByChartType = { dimension, chartType, metric, axisScale ->
            when {
                dimension == 1 && chartType in matrixStarDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in matrixStarDim1LineSpiderAreaCharts -> true
                // Stacked types group the scale only on "count", on both dimensions.
                dimension == 1 && chartType in matrixStarStackedCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 1 && chartType in matrixStarBarColumnCharts -> true
                dimension == 2 && chartType in matrixStarStackedCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 2 && (chartType in matrixStarDim2GroupedCharts || chartType in matrixStarBarColumnCharts) -> true
                dimension == 2 && chartType in matrixStarDim2LongLineSplineCharts -> true
                // LongitudinalAreaChart on dimension 2 needs both conditions. "distribution" on
                // "count" gives true, and "weighted_average" on "count" gives false.
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> metric == CHART_METRIC_DISTRIBUTION && axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 2 && chartType == ChartType.RadarChart.type -> true
                else -> false
            }
        },
        stackScaleFirstOptionForChartType = { dimension, _, _, axisScale ->
            when {
                // "count" gives 0 and every other scale gives null.
                axisScale == CHART_AXIS_SCALE_COUNT -> 0
                else -> null
            }
        },
        stackScaleLastOptionForChartType = { dimension, _, _, axisScale ->
            when {
                // "percent" gives 2 and every other scale gives null.
                axisScale == CHART_AXIS_SCALE_PERCENT -> 2
                else -> null
            }
        },
        showScoreRangeLegend = true,
        scoreRangeMetricForChartType = { _, _, metric, _ ->
            when (metric) {
                // "weighted_average" maps to the "average" constant and "score" maps to
                // "csat_score_range". "distribution" gives null.
                CHART_METRIC_WEIGHTED_AVERAGE -> CHART_METRIC_AVERAGE
                CHART_METRIC_SCORE -> "csat_score_range"
                else -> null
            }
        },
        applyScoreRangeDetailsForChartType = { _, _, _ ->
            true
        }
    )
}

// Builders for the customization rules of matrix, responder-statistic and heat-map charts.
// The chart-name sets they read are declared with the other members of this file.

private fun matrixLikertRatingChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    // Metrics other than the distribution are only offered on the restricted charts
    restrictedChartsForMetrics = { metrics ->
        if (metrics == "distribution") null else matrixLikertMetricsRestrictedCharts
    },
    showRatingGroupToggle = false,
    noLabelCharts = matrixLikertNoLabelCharts,
    typeToggleDimensions = setOf(2),
    metricsDimensions = setOf(2),
    isDimension2Enabled = true,
    forcedMetricsForChart = { dimension, chartType ->
        when {
            // Dimension 1 keeps its metric only for bar and column.
            dimension == 1 && chartType !in matrixLikertBarColumnCharts -> "distribution"
            // Dimension 2 keeps it for bar, column and the three longitudinal types. Grouped,
            // stacked and radar are forced to "distribution".
            dimension == 2 && chartType !in matrixLikertDim2MetricsEnabledCharts -> "distribution"
            else -> null
        }
    },
    forcedAxisScaleForChart = { dimension, chartType, metrics ->
        when {
            // Dimension 1 pie, arc and donut are fixed to "percent" before any metric test.
            dimension == 1 && chartType in matrixLikertDim1PieArcDonutCharts -> "percent"
            // No dimension test here, so dimension 1 BarChart with "weighted_average" or "score"
            // gets "count". With "distribution" it falls through to null.
            chartType in matrixLikertMetricsRestrictedCharts &&
                (metrics == "weighted_average" || metrics == "score") -> "count"
            // Dimension 2 stacked and grouped types get "count" whatever the metric.
            dimension == 2 && chartType in matrixLikertStackedCharts -> "count"
            dimension == 2 && chartType in matrixLikertDim2GroupedCharts -> "count"
            else -> null
        }
    },
    defaultAxisScale = "percent",
    metricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "weighted_average" to R.string.average_rating,
        "score" to R.string.csat_score,
    ),
    isAxisToggleEnabled = { dimension, chartType, _, _ ->
        when {
            // Dimension 1 pie, arc and donut, and stacked types on both dimensions, return false.
            dimension == 1 && chartType in matrixLikertDim1PieArcDonutCharts -> false
            dimension == 1 && chartType in matrixLikertStackedCharts -> false
            // The else expression is false only for dimension 2 LongitudinalAreaChart. For
            // example, dimension 1 LongitudinalAreaChart gives true.
            dimension == 2 && chartType in matrixLikertStackedCharts -> false
            else -> dimension != 2 || chartType != ChartType.LongitudinalAreaChart.type
        }
    },
    isAxisAllowed = { dimension, chartType, _, axisScale ->
        when {
            // Dimension 1 pie, arc and donut never allow the axis.
            dimension == 1 && chartType in matrixLikertDim1PieArcDonutCharts -> false
            // Dimension 1 stacked types allow it only on "count", while dimension 2 stacked types
            // allow it on any scale.
            dimension == 1 && chartType in matrixLikertStackedCharts -> axisScale == "count"
            dimension == 2 && chartType in matrixLikertStackedCharts -> true
            // Dimension 2 longitudinal area allows it only on "count". Every other case returns
            // true.
            dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> axisScale == "count"
            else -> true
        }
    },
    defaultDecimalPlaces = { _, _, _, axisScale ->
        if (axisScale == "count") 0 else null
    },
    maxDecimalPlaces = { _, _, _, axisScale ->
        if (axisScale == "percent") 2 else null
    },
    showDecimalPlaces = true,
    valueFormatForMetrics = { _, _, metrics, _ ->
        when (metrics) {
            "weighted_average" -> "average"
            "score" -> "percent"
            else -> null
        }
    },
    isSeriesToggleEnabled = { _, _, _ -> true },
)

/**
 * Matrix weightage rules: like the likert matrix, but with only "distribution" and
 * "weighted_average". Worked case: dimension 1 BarChart with "weighted_average" keeps its metric,
 * gets "count" and value format "average". Dimension 1 StackedBarChart is forced to
 * "distribution", fixed to "percent", and gets no axis toggle.
 */
private fun matrixWeightageChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    // Metrics other than the distribution are only offered on the restricted charts
    restrictedChartsForMetrics = { metrics ->
        if (metrics == "distribution") null else matrixWeightMetricsRestrictedCharts
    },
    showRatingGroupToggle = false,
    noLabelCharts = matrixWeightNoLabelCharts,
    typeToggleDimensions = setOf(2),
    metricsDimensions = setOf(2),
    isDimension2Enabled = true,
    forcedMetricsForChart = { dimension, chartType ->
        when {
            // Dimension 1 keeps its metric only for bar and column.
            dimension == 1 && chartType !in matrixWeightBarColumnCharts -> "distribution"
            // Dimension 2 keeps its metric only for bar, column and the three longitudinal types.
            dimension == 2 && chartType !in matrixWeightDim2MetricsEnabledCharts -> "distribution"
            else -> null
        }
    },
    forcedAxisScaleForChart = { dimension, chartType, metrics ->
        when {
            // On dimension 1, pie, arc, donut, the no-label types and the stacked types are all
            // fixed to "percent" before the metric test.
            dimension == 1 && chartType in matrixWeightDim1PieArcDonutCharts -> "percent"
            // Dimension 1 LongitudinalLineChart matches here and gets "percent" before the "count"
            // branch. Its metric is already forced to "distribution" on dimension 1.
            dimension == 1 && chartType in matrixWeightNoLabelCharts && dimension == 1 -> "percent"
            dimension == 1 && chartType in matrixWeightStackedCharts -> "percent"
            // Restricted types with "weighted_average" get "count" on any dimension that is not
            // caught above. Dimension 2 LongitudinalLineChart is one such case.
            chartType in matrixWeightMetricsRestrictedCharts && metrics == "weighted_average" -> "count"
            else -> null
        }
    },
    defaultAxisScale = "percent",
    metricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "weighted_average" to R.string.average_rating,
    ),
    isAxisToggleEnabled = { dimension, chartType, _, _ ->
        when {
            // Dimension 1 pie, arc and donut, and stacked types on both dimensions, give false.
            dimension == 1 && chartType in matrixWeightDim1PieArcDonutCharts -> false
            dimension == 1 && chartType in matrixWeightStackedCharts -> false
            // Outside these branches, only dimension 2 LongitudinalAreaChart gives false.
            dimension == 2 && chartType in matrixWeightStackedCharts -> false
            else -> dimension != 2 || chartType != ChartType.LongitudinalAreaChart.type
        }
    },
    isAxisAllowed = { dimension, chartType, _, axisScale ->
        when {
            // Dimension 1 pie, arc, donut and stacked types never allow the axis, whatever the
            // scale.
            dimension == 1 && chartType in matrixWeightDim1PieArcDonutCharts -> false
            dimension == 1 && chartType in matrixWeightStackedCharts -> false
            // Dimension 2 stacked and longitudinal area types allow it only on "count". Every
            // other case returns true.
            dimension == 2 && chartType in matrixWeightStackedCharts -> axisScale == "count"
            dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> axisScale == "count"
            else -> true
        }
    },
    defaultDecimalPlaces = { _, _, _, axisScale ->
        if (axisScale == "count") 0 else null
    },
    maxDecimalPlaces = { _, _, _, axisScale ->
        if (axisScale == "percent") 2 else null
    },
    showDecimalPlaces = true,
    valueFormatForMetrics = { _, _, metrics, _ ->
        if (metrics == "weighted_average") "average" else null
    },
    isSeriesToggleEnabled = { _, _, _ -> true },
)

/**
 * Responder-statistic rules: fixed to dimension 1, with "distribution" as the only metric.
 * maxDecimalPlaces returns 2 for any arguments.
 */
private fun responderStatisticChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    showRatingGroupToggle = false,
    noLabelCharts = responderStatLineSpiderAreaCharts,
    showDimension2TypeToggle = false,
    isDimension2Enabled = true,
    fixedDimension = 1,
    fixedMetrics = "distribution",
    forcedAxisScaleForChart = { _, chartType, _ ->
        if (chartType in responderStatPieArcDonutCharts) "percent" else null
    },
    defaultAxisScale = "percent",
    metricsOptions = listOf("distribution" to R.string.response_distribution),
    isAxisToggleEnabled = { _, chartType, _, _ ->
        when {
            // Pie, arc, donut and stacked types have no axis toggle. Every other type has one.
            chartType in responderStatPieArcDonutCharts -> false
            else -> chartType !in responderStatStackedCharts
        }
    },
    isAxisAllowed = { _, chartType, _, axisScale ->
        when {
            // Pie, arc and donut never allow the axis.
            chartType in responderStatPieArcDonutCharts -> false
            // Stacked types allow it only on "count". Line, bar and the remaining types return
            // true.
            chartType in responderStatStackedCharts -> axisScale == "count"
            else -> true
        }
    },
    maxDecimalPlaces = { _, _, _, _ -> 2 },
    showDecimalPlaces = true,
    isSeriesToggleEnabled = { _, _, _ -> true },
)

/**
 * Matrix check-box rules. They reuse the matrix radio sets, and each lambda returns the same
 * values as the matching matrix radio lambda, so the two builders need to change together.
 * isMultiSelect is set here.
 */
private fun matrixCheckBoxChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    showRatingGroupToggle = false,
    noLabelCharts = matrixRadioNoLabelCharts,
    typeToggleDimensions = setOf(2),
    metricsDimensions = setOf(2),
    isDimension2Enabled = true,
    forcedMetricsForChart = { dimension, chartType ->
        when {
            // Dimension 1 bar and column return null explicitly, ahead of the dimension 1 branches
            // that force "distribution".
            dimension == 1 && chartType in matrixRadioDim1BarColumnCharts -> null
            dimension == 1 && chartType in matrixRadioDim1LineAreaCharts -> "distribution"
            dimension == 1 && chartType in matrixRadioDim1StackedCharts -> "distribution"
            // On dimension 2, stacked, grouped and radar are forced to "distribution".
            // Longitudinal types return null and keep their metric.
            dimension == 2 && chartType in matrixRadioDim2StackedCharts -> "distribution"
            dimension == 2 && chartType in matrixRadioDim2GroupedCharts -> "distribution"
            dimension == 2 && chartType == ChartType.RadarChart.type -> "distribution"
            else -> null
        }
    },
    forcedAxisScaleForChart = { dimension, chartType, metrics ->
        when {
            // Dimension 1 bar or column gives "count" with "mean" and null with "distribution".
            dimension == 1 && chartType in matrixRadioDim1BarColumnCharts ->
                if (metrics == "mean") "count" else null
            // Stacked types get "count" on dimension 1, and grouped or stacked types get it on
            // dimension 2, whatever the metric.
            dimension == 1 && chartType in matrixRadioDim1StackedCharts -> "count"
            dimension == 2 && chartType in matrixRadioDim2StackedCharts -> "count"
            dimension == 2 && chartType in matrixRadioDim2GroupedCharts -> "count"
            // Dimension 2 longitudinal line, spline or area get "count" only with "mean".
            dimension == 2 &&
                (chartType in matrixRadioDim2LongLineSplineCharts ||
                    chartType == ChartType.LongitudinalAreaChart.type) &&
                metrics == "mean" -> "count"
            else -> null
        }
    },
    defaultAxisScale = "percent",
    metricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    ),
    isAxisToggleEnabled = { dimension, chartType, _, _ ->
        when {
            // Dimension 1 returns true for every type. The next branches apply only to other
            // dimensions.
            dimension == 1 -> true
            // Outside dimension 1, stacked types and LongitudinalAreaChart give false.
            chartType in matrixRadioDim2StackedCharts -> false
            else -> chartType != ChartType.LongitudinalAreaChart.type
        }
    },
    isAxisAllowed = { dimension, chartType, _, axisScale ->
        when {
            // Dimension 1 always allows the axis.
            dimension == 1 -> true
            // Outside dimension 1, LongitudinalAreaChart allows it only on "count".
            chartType == ChartType.LongitudinalAreaChart.type -> axisScale == "count"
            else -> true
        }
    },
    defaultDecimalPlaces = { _, _, _, axisScale ->
        if (axisScale == "count") 0 else null
    },
    maxDecimalPlaces = { _, _, _, axisScale ->
        if (axisScale == "percent") 2 else null
    },
    showDecimalPlaces = true,
    valueFormatForMetrics = { _, _, metrics, _ ->
        if (metrics == "mean") "average" else null
    },
    isSeriesToggleEnabled = { _, _, _ -> true },
    isMultiSelect = true,
)

/**
 * Heat-map rules: fixed to dimension 2, metric "distribution", scale "count", chart type
 * DensityChart and legend "top". defaultDecimalPlaces returns 2 for any arguments.
 */
private fun heatMapChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    showPerformanceBandToggle = false,
    showRatingGroupToggle = false,
    showPercentWithCountOnly = false,
    typeToggleDimensions = setOf(2),
    disableMeanWithPercentMetrics = false,
    showPieConfig = false,
    showDimension2TypeToggle = false,
    isDimension2Enabled = true,
    fixedDimension = 2,
    fixedMetrics = "distribution",
    fixedAxisScale = "count",
    metricsOptions = listOf("distribution" to R.string.response_distribution),
    allowedMetrics = setOf("distribution"),
    showAxisScale = false,
    defaultDecimalPlaces = { _, _, _, _ -> 2 },
    defaultChartType = ChartType.DensityChart.type,
    showDataLabels = false,
    legendPosition = "top",
    showGridLines = false,
    showColorScale = true,
)
