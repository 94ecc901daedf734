package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.summary.R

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
            // A null result leaves the user's metric in place. In dimension 1 only bar and column
            // charts can change the metric, and in dimension 2 only the metrics-enabled charts
            // can.
            dimension == 1 && chartType !in matrixLikertBarColumnCharts -> "distribution"
            dimension == 2 && chartType !in matrixLikertDim2MetricsEnabledCharts -> "distribution"
            else -> null
        }
    },
    forcedAxisScaleForChart = { dimension, chartType, metrics ->
        when {
            // The first matching branch wins. A dimension-1 pie, arc or donut chart stays on
            // percent even when a weighted_average or score metric would force count below.
            dimension == 1 && chartType in matrixLikertDim1PieArcDonutCharts -> "percent"
            // Averages and scores are forced onto a count axis. valueFormatForMetrics then renders
            // them as "average" and "percent".
            chartType in matrixLikertMetricsRestrictedCharts &&
                (metrics == "weighted_average" || metrics == "score") -> "count"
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
            // Pie-like and stacked charts lock the axis toggle. The else branch also locks it for
            // the dimension-2 longitudinal area chart and leaves it on everywhere else.
            dimension == 1 && chartType in matrixLikertDim1PieArcDonutCharts -> false
            dimension == 1 && chartType in matrixLikertStackedCharts -> false
            dimension == 2 && chartType in matrixLikertStackedCharts -> false
            else -> dimension != 2 || chartType != ChartType.LongitudinalAreaChart.type
        }
    },
    isAxisAllowed = { dimension, chartType, _, axisScale ->
        when {
            // Dimension-1 pie-like charts get no axis scale at all. Dimension-1 stacked charts
            // accept only count, while dimension-2 stacked charts accept any scale.
            dimension == 1 && chartType in matrixLikertDim1PieArcDonutCharts -> false
            dimension == 1 && chartType in matrixLikertStackedCharts -> axisScale == "count"
            dimension == 2 && chartType in matrixLikertStackedCharts -> true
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
 * This has the same shape as the Likert builder but without the "score" metric. Dimension-1
 * stacked charts are forced to percent, and only weighted_average forces count.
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
            dimension == 1 && chartType !in matrixWeightBarColumnCharts -> "distribution"
            dimension == 2 && chartType !in matrixWeightDim2MetricsEnabledCharts -> "distribution"
            else -> null
        }
    },
    forcedAxisScaleForChart = { dimension, chartType, metrics ->
        when {
            // The dimension-1 branches come before the metrics branch, so a chart matching both
            // stays on percent with weighted_average.
            dimension == 1 && chartType in matrixWeightDim1PieArcDonutCharts -> "percent"
            dimension == 1 && chartType in matrixWeightNoLabelCharts && dimension == 1 -> "percent"
            dimension == 1 && chartType in matrixWeightStackedCharts -> "percent"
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
            dimension == 1 && chartType in matrixWeightDim1PieArcDonutCharts -> false
            dimension == 1 && chartType in matrixWeightStackedCharts -> false
            dimension == 2 && chartType in matrixWeightStackedCharts -> false
            else -> dimension != 2 || chartType != ChartType.LongitudinalAreaChart.type
        }
    },
    isAxisAllowed = { dimension, chartType, _, axisScale ->
        when {
            // Dimension-1 stacked charts show no axis scale here. In dimension 2 they accept only
            // count.
            dimension == 1 && chartType in matrixWeightDim1PieArcDonutCharts -> false
            dimension == 1 && chartType in matrixWeightStackedCharts -> false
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
 * The dimension and metrics are fixed (1 and "distribution"), so every rule below keys on the
 * chart type alone. At most 2 decimal places are allowed on any scale.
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
            // Pie-like charts are checked first. Among the rest, only non-stacked charts can
            // toggle the axis.
            chartType in responderStatPieArcDonutCharts -> false
            else -> chartType !in responderStatStackedCharts
        }
    },
    isAxisAllowed = { _, chartType, _, axisScale ->
        when {
            chartType in responderStatPieArcDonutCharts -> false
            // Stacked charts keep an axis only on the count scale.
            chartType in responderStatStackedCharts -> axisScale == "count"
            else -> true
        }
    },
    maxDecimalPlaces = { _, _, _, _ -> 2 },
    showDecimalPlaces = true,
    isSeriesToggleEnabled = { _, _, _ -> true },
)

/**
 * This reads the matrixRadio chart sets and sets isMultiSelect.
 */
private fun matrixCheckBoxChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    showRatingGroupToggle = false,
    noLabelCharts = matrixRadioNoLabelCharts,
    typeToggleDimensions = setOf(2),
    metricsDimensions = setOf(2),
    isDimension2Enabled = true,
    forcedMetricsForChart = { dimension, chartType ->
        when {
            // Bar and column charts in dimension 1 keep the chosen metric. Because this branch
            // comes first, a chart also listed in a later set is not pinned to "distribution".
            dimension == 1 && chartType in matrixRadioDim1BarColumnCharts -> null
            dimension == 1 && chartType in matrixRadioDim1LineAreaCharts -> "distribution"
            dimension == 1 && chartType in matrixRadioDim1StackedCharts -> "distribution"
            dimension == 2 && chartType in matrixRadioDim2StackedCharts -> "distribution"
            dimension == 2 && chartType in matrixRadioDim2GroupedCharts -> "distribution"
            dimension == 2 && chartType == ChartType.RadarChart.type -> "distribution"
            else -> null
        }
    },
    forcedAxisScaleForChart = { dimension, chartType, metrics ->
        when {
            // On these charts only "mean" forces a count axis, and "distribution" leaves the scale
            // free.
            dimension == 1 && chartType in matrixRadioDim1BarColumnCharts ->
                if (metrics == "mean") "count" else null
            dimension == 1 && chartType in matrixRadioDim1StackedCharts -> "count"
            dimension == 2 && chartType in matrixRadioDim2StackedCharts -> "count"
            dimension == 2 && chartType in matrixRadioDim2GroupedCharts -> "count"
            // Dimension-2 longitudinal line, spline and area charts switch to count only for
            // "mean".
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
            // Every dimension-1 chart keeps the axis toggle, including stacked ones whose scale is
            // forced to count.
            dimension == 1 -> true
            chartType in matrixRadioDim2StackedCharts -> false
            else -> chartType != ChartType.LongitudinalAreaChart.type
        }
    },
    isAxisAllowed = { dimension, chartType, _, axisScale ->
        when {
            dimension == 1 -> true
            // The dimension-2 longitudinal area chart allows only the count scale.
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
 * The heat map fixes dimension 2, "distribution" and a count axis and hides the scale picker. Its
 * values default to 2 decimal places whatever the scale.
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
