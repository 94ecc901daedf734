package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.summary.R

// Sets of chart names grouped by question type, and the functions that build the
// customization rules for choice, star rating, slider and ranking charts.

private val likertPieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val likertLineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderChart.type,
    ChartType.AreaChart.type
)

private val likertStackedCharts = setOf(
    ChartType.StackedHorizontalBarChart.type,
    ChartType.StackedVerticalBarChart.type
)

private val likertBarColumnCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type
)

/**
 * This set holds the same chart types as its Likert counterpart but is a separate value. Editing
 * one changes only that question type's rules.
 */
private val sliderPieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val sliderLineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderChart.type,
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

/**
 * This is a separate copy of the pie, arc and donut group, used only by the ranking rules.
 */
private val rankingPieArcDonutCharts = setOf(
    ChartType.PieChart.type,
    ChartType.ArcChart.type,
    ChartType.DonutChart.type
)

private val rankingLineSpiderAreaCharts = setOf(
    ChartType.LineChart.type,
    ChartType.SpiderChart.type,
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
 * Unlike rankingBarColumnCharts, this set also includes LongitudinalAreaChart. These are the
 * ranking charts that start without a preset metric and use "count" label units for "mean".
 */
private val rankingMetricsEnabledCharts = setOf(
    ChartType.BarChart.type,
    ChartType.ColumnChart.type,
    ChartType.LongitudinalAreaChart.type
)

/**
 * Only the "distribution" metric returns null from chartTypeOptions. Every other metric narrows
 * the chart types to bar and column. The same charts have no preset initial metric, and every
 * other chart starts on "distribution".
 */
private fun choiceWeightageChartCustomization(): ChartCustomizationRules {
    val metricOptions = listOf(
        "distribution" to R.string.response_distribution,
        "weighted_average" to R.string.average_rating
    )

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
                // The Likert sets do not overlap, so the branch order does not matter here. Line,
                // spider, area, bar and column all fall through to true. Stacked charts reverse
                // only on the "count" scale.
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
 * These rules match the choice weightage rules except for the extra "score" metric. That metric
 * gets a "percent" threshold and an initial score scale of 1, the same scale as
 * "weighted_average".
 */
private fun starRatingChartCustomization(): ChartCustomizationRules {
    val metricOptions = listOf(
        "distribution" to R.string.response_distribution,
        "weighted_average" to R.string.average_rating,
        "score" to R.string.csat_score
    )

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
 * These rules set no chartTypeOptions and leave emptyChartIsOptional at its default, unlike the
 * other builders. An N/A option is injected here.
 */
private fun sliderChartCustomization(): ChartCustomizationRules {
    val metricOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean
    )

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
                // Pie, arc and donut are the only charts that reach the false default.
                sliderBarColumnCharts.contains(chartType)
                    || sliderLineSpiderAreaCharts.contains(chartType) -> true
                sliderStackedCharts.contains(chartType) -> axisScale == "count"
                else -> false
            }
        },
        datalabelFloatFormat = { _, chartType, _, axisScale ->
            when {
                // Pie, arc and donut labels always get 2 decimals. Bar, column and line-style
                // labels get 2 on "percent" and 0 otherwise, for example 37.50 versus 38. Stacked
                // charts get null.
                sliderPieArcDonutCharts.contains(chartType) -> 2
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
 * Option 2 is hidden in the sort, data label and legend pickers. initialVisibleChartRows is left
 * at its default.
 */
private fun rankingChartCustomization(): ChartCustomizationRules {
    val metricOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean
    )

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
                rankingPieArcDonutCharts.contains(chartType) -> "percent"
                // "mean" on the metrics-enabled charts labels values as counts, not percentages.
                rankingMetricsEnabledCharts.contains(chartType) && metric == "mean" -> "count"
                else -> null
            }
        },
        defaultDatalabelUnit = "percent",
        metricOptions = metricOptions,
        displayXAxis = { _, chartType, _, _ ->
            when {
                // LongitudinalAreaChart is in none of the pie, stacked or bar sets. Without this
                // check it would reach the else branch and show the x axis.
                chartType == ChartType.LongitudinalAreaChart.type -> false
                rankingPieArcDonutCharts.contains(chartType) -> false
                else -> !rankingStackedCharts.contains(chartType)
            }
        },
        reverseAxis = { _, chartType, metric, axisScale ->
            when {
                // This check must come before the general rules. Without it LongitudinalAreaChart
                // would fall through to true. With "mean" it never reverses; otherwise it reverses
                // only on "count".
                chartType == ChartType.LongitudinalAreaChart.type ->
                    if (metric == "mean") false else axisScale == "count"
                rankingPieArcDonutCharts.contains(chartType) -> false
                rankingStackedCharts.contains(chartType) -> axisScale == "count"
                else -> true
            }
        },
        axisFloatFormat = { _, chartType, _, axisScale ->
            when {
                // Bar and column return null before the "count" check runs. So 0 decimals on
                // "count" applies only to stacked, line-style and longitudinal charts.
                rankingPieArcDonutCharts.contains(chartType) -> 2
                rankingBarColumnCharts.contains(chartType) -> null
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
