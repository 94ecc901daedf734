package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.summary.R

/**
 * Rules for boolean-choice questions. The dimension is pinned to 1, so every lambda below ignores
 * its dimension argument.
 */
private fun booleanChoiceChartCustomization(): ChartCustomizationRules {
    // Pie, arc and donut charts are left out of this union, so the two decimal rules below can
    // treat them separately.
    val distributionComparableCharts =
        booleanChoiceLineSpiderAreaCharts + booleanChoiceStackedCharts + booleanChoiceBarColumnCharts
    // The keys must match the literals "distribution" and "mean" tested in the lambdas below,
    // because every check compares these strings directly.
    val responseMetricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    )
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
                // This is checked before the pie rule, so a mean on a pie chart gets "count"
                // rather than "percent".
                metrics == "mean" -> "count"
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
                // Pie charts are matched first, so label details stay off for them even if a chart
                // type also sits in the stacked set.
                chartType in booleanChoicePieArcDonutCharts -> false
                // Stacked charts offer label details only on the count scale.
                chartType in booleanChoiceStackedCharts -> axisScale == "count"
                else -> true
            }
        },
        decimalPlacesOption = { _, chartType, _, axisScale ->
            if (chartType in distributionComparableCharts && axisScale == "count") 0 else null
        },
        maxDecimalPlacesOption = { _, chartType, _, axisScale ->
            when {
                // Pie charts allow 2 decimal places on any scale. Other distribution charts allow
                // 2 only on the percent scale.
                chartType in booleanChoicePieArcDonutCharts -> 2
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
 * Rules for matrix radio questions. Only dimension 2 is multi-series and shows a legend.
 */
private fun matrixRadioChartCustomization(): ChartCustomizationRules {
    val responseMetricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    )
    return ChartCustomizationRules(
        dimensionSwapEnabled = false,
        noLabelChartTypes = matrixRadioNoLabelCharts,
        multiSeriesDimensions = setOf(2),
        legendDimensions = setOf(2),
        responseMetricsEnabled = true,
        fixedResponseMetrics = { dimension, chartType ->
            when {
                // Bar and column charts at dimension 1 are matched first and return null, so only
                // they keep the metric choice at that dimension.
                dimension == 1 && chartType in matrixRadioDim1BarColumnCharts -> null
                dimension == 1 && chartType in matrixRadioDim1LineAreaCharts -> "distribution"
                dimension == 1 && chartType in matrixRadioDim1StackedCharts -> "distribution"
                dimension == 2 && chartType in matrixRadioDim2StackedCharts -> "distribution"
                dimension == 2 && chartType in matrixRadioDim2GroupedCharts -> "distribution"
                dimension == 2 && chartType == ChartType.RadarChart.type -> "distribution"
                else -> null
            }
        },
        fixedAxisScale = { dimension, chartType, metrics ->
            when {
                // Bar and column charts at dimension 1 are forced to "count" only when the metric
                // is mean. With distribution the scale stays free.
                dimension == 1 && chartType in matrixRadioDim1BarColumnCharts ->
                    if (metrics == "mean") "count" else null
                dimension == 1 && chartType in matrixRadioDim1StackedCharts -> "count"
                dimension == 2 && chartType in matrixRadioDim2StackedCharts -> "count"
                dimension == 2 && chartType in matrixRadioDim2GroupedCharts -> "count"
                // At dimension 2, line, spline and longitudinal area charts force "count" only for
                // mean.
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
                // Dimension 1 returns first, so the stacked and longitudinal-area exclusions below
                // apply only at dimension 2.
                dimension == 1 -> true
                chartType in matrixRadioDim2StackedCharts -> false
                chartType == ChartType.LongitudinalAreaChart.type -> false
                else -> true
            }
        },
        labelDetailsOption = { dimension, chartType, _, axisScale ->
            when {
                dimension == 1 -> true
                // A longitudinal area chart at dimension 2 shows label details only on the count
                // scale.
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
 * Rules for cross-tab questions. The dimension toggle is hidden, and dimension 2 is multi-series
 * with a legend.
 */
private fun crossTabChartCustomization(): ChartCustomizationRules {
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
                // The check is negated, so every chart at dimension 1 except bar and column is
                // fixed to "distribution".
                dimension == 1 && chartType !in crossTabBarColumnCharts -> "distribution"
                dimension == 2 && chartType !in crossTabDim2MetricsEnabledCharts -> "distribution"
                else -> null
            }
        },
        fixedAxisScale = { dimension, chartType, metrics ->
            when {
                dimension == 1 && chartType in crossTabDim1PieArcDonutCharts -> "percent"
                // There is no dimension test here, so a mean on any chart in this set forces
                // "count" at either dimension.
                chartType in crossTabDim2MetricsEnabledCharts && metrics == "mean" -> "count"
                else -> null
            }
        },
        defaultAxisScale = "percent",
        responseMetricsOptions = responseMetricsOptions,
        chartLabelsSelectable = { dimension, chartType, _, _ ->
            when {
                dimension == 1 && chartType in crossTabDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in crossTabStackedCharts -> false
                dimension == 2 && chartType in crossTabStackedCharts -> false
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> false
                else -> true
            }
        },
        labelDetailsOption = { dimension, chartType, _, axisScale ->
            when {
                dimension == 1 && chartType in crossTabDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in crossTabStackedCharts -> axisScale == "count"
                dimension == 2 && chartType in crossTabStackedCharts -> axisScale == "count"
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
 * Rules for multiple cross-tab charts. The dimension is pinned to 1 and the dimension toggle is
 * hidden.
 */
private fun crossTabMultipleChartCustomization(): ChartCustomizationRules {
    val responseMetricsOptions = listOf(
        "distribution" to R.string.response_distribution,
        "mean" to R.string.mean,
    )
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
                // Pie charts are matched first, so they keep "percent" even though the mean rule
                // follows.
                chartType in crossTabDim1PieArcDonutCharts -> "percent"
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
                chartType in crossTabDim1PieArcDonutCharts -> false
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
