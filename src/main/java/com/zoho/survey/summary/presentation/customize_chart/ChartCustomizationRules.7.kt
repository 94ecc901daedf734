package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.summary.R

/**
 * These strings are compared with == against the metric and axis-scale values passed to the rule
 * lambdas, so any other spelling or case falls through to each lambda's else branch.
 */
internal const val CHART_METRIC_DISTRIBUTION = "distribution"
private const val CHART_AXIS_SCALE_PERCENT = "percent"
private const val CHART_AXIS_SCALE_COUNT = "count"
private const val CHART_METRIC_MEAN = "mean"
private const val CHART_METRIC_AVERAGE = "average"
private const val CHART_METRIC_WEIGHTED_AVERAGE = "weighted_average"
private const val CHART_METRIC_SCORE = "score"

// Matrix grid questions only offer the response distribution metric.
private fun matrixGridChartCustomization(): ChartCustomizationRules {
    // Every chart type listed here hides labels in the dimension 1 preview, so a chart type added
    // to ChartType must also be added here to be hidden.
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

    // Distribution is the only metric, so the axis scale is fixed to percent instead of having a
    // default.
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
                // Only count and percent map to a first or last stack option. Any other axis scale
                // gives null for both.
                axisScale == CHART_AXIS_SCALE_COUNT -> 0
                else -> null
            }
        },
        stackScaleLastOptionForChartType = { _, _, _, axisScale ->
            when {
                axisScale == CHART_AXIS_SCALE_PERCENT -> 2
                else -> null
            }
        }
    )
}

// Matrix drop-down questions offer distribution and mean metrics, depending on dimension and chart type.
private fun matrixDropDownChartCustomization(): ChartCustomizationRules {
    return ChartCustomizationRules(
        isGroupedBarGroup2OnlyByDefault = false,
        hiddenLabelPreviewDimension1Charts = matrixDropDownNoLabelCharts,
        axisScaleDimensions = setOf(2, 3),
        metricDimensions = setOf(2, 3),
        showDataLabelsByDefault = false,
        hasLegendByDefault = true,
        metricRestrictionForChartType = { dimension, chartType ->
            when {
                // A non-null result pins the metric to that value, and null leaves it open. In
                // dimension 1 or 2, only chart types outside the matching enabled set are pinned.
                dimension == 1 && chartType !in matrixDropDownDim1MetricsEnabledCharts -> CHART_METRIC_DISTRIBUTION
                dimension == 2 && chartType !in matrixDropDownDim2MetricsEnabledCharts -> CHART_METRIC_DISTRIBUTION
                // In dimension 3 the metric is always forced to distribution, for every chart
                // type, even though 3 is listed in metricDimensions.
                dimension == 3 -> CHART_METRIC_DISTRIBUTION
                else -> null
            }
        },
        initialAxisScaleFor = { dimension, chartType, metric ->
            when {
                // pie, arc and donut in dimension 1 start on percent whatever the metric. The
                // mean-to-count branch below only covers bar and column charts.
                dimension == 1 && chartType in matrixDropDownDim1PieArcDonutCharts -> CHART_AXIS_SCALE_PERCENT
                dimension == 1 && chartType in matrixDropDownBarColumnCharts && metric == CHART_METRIC_MEAN -> CHART_AXIS_SCALE_COUNT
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
                // In a `when`, the first matching branch wins. If a chart type appears in more
                // than one of these sets, its earlier branch decides, so reordering the branches
                // can change results.
                dimension == 1 && chartType in matrixDropDownDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in matrixDropDownDim1LineSpiderAreaCharts -> true
                dimension == 1 && chartType in matrixDropDownBarColumnCharts -> true
                dimension == 1 && chartType in matrixDropDownStackedCharts -> false
                dimension == 2 && chartType in matrixDropDownStackedCharts -> false
                dimension == 2 && (chartType in matrixDropDownDim2GroupedCharts || chartType in matrixDropDownBarColumnCharts) -> true
                dimension == 2 && chartType in matrixDropDownDim2LongLineSplineCharts -> true
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> false
                dimension == 2 && chartType == ChartType.RadarChart.type -> true
                // Clustered charts in dimension 3 hide the scale toggle but still group by scale
                // on count.
                dimension == 3 && chartType in matrixDropDownDim3ClusteredCharts -> false
                dimension == 3 && chartType in matrixDropDownDim3GroupedBarColumnCharts -> true
                else -> false
            }
        },
        scaleGroupByChartType = { dimension, chartType, metric, axisScale ->
            when {
                dimension == 1 && chartType in matrixDropDownDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in matrixDropDownDim1LineSpiderAreaCharts -> true
                dimension == 1 && chartType in matrixDropDownBarColumnCharts -> true
                // Stacked charts group by scale only on the count axis. With percent or any other
                // scale the result is false.
                dimension == 1 && chartType in matrixDropDownStackedCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 2 && chartType in matrixDropDownStackedCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 2 && (chartType in matrixDropDownDim2GroupedCharts || chartType in matrixDropDownBarColumnCharts) -> true
                dimension == 2 && chartType in matrixDropDownDim2LongLineSplineCharts -> true
                // This branch groups by scale even though showAxisScale returns false for the same
                // chart type and dimension.
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> true
                dimension == 2 && chartType == ChartType.RadarChart.type -> true
                dimension == 3 && chartType in matrixDropDownDim3ClusteredCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 3 && chartType in matrixDropDownDim3GroupedBarColumnCharts -> true
                else -> false
            }
        },
        stackScaleFirstOptionForChartType = { dimension, _, _, axisScale ->
            when {
                // The dimension parameter is not used. The option depends only on the axis scale.
                axisScale == CHART_AXIS_SCALE_COUNT -> 0
                else -> null
            }
        },
        stackScaleLastOptionForChartType = { dimension, _, _, axisScale ->
            when {
                axisScale == CHART_AXIS_SCALE_PERCENT -> 2
                else -> null
            }
        },
        showScoreRangeLegend = true,
        scoreRangeMetricForChartType = { _, _, metric, _ ->
            when (metric) {
                // Only mean has a score range. For distribution this returns null, even though
                // applyScoreRangeDetailsForChartType is always true.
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
    return ChartCustomizationRules(
        restrictMetricsForUnscorableDimension1Charts = { metric ->
            when (metric) {
                // Distribution is never restricted. Every other metric is limited by the same
                // chart set for dimension 1.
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
                // Dimension 1 is always pinned to distribution, which is why metricDimensions only
                // lists 2.
                dimension == 1 -> CHART_METRIC_DISTRIBUTION
                dimension == 2 && chartType !in matrixStarDim2MetricsEnabledCharts -> CHART_METRIC_DISTRIBUTION
                else -> null
            }
        },
        initialAxisScaleFor = { dimension, chartType, metric ->
            when {
                dimension == 1 && chartType in matrixStarDim1PieArcDonutCharts -> CHART_AXIS_SCALE_PERCENT
                // This branch has no dimension check. Weighted average or score on a restricted
                // chart starts on the count scale in any dimension, unless the dimension 1
                // pie/arc/donut branch above matched first.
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
                dimension == 1 && chartType in matrixStarDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in matrixStarDim1LineSpiderAreaCharts -> true
                dimension == 1 && chartType in matrixStarStackedCharts -> false
                dimension == 1 && chartType in matrixStarBarColumnCharts -> true
                dimension == 2 && chartType in matrixStarStackedCharts -> false
                dimension == 2 && (chartType in matrixStarDim2GroupedCharts || chartType in matrixStarBarColumnCharts) -> true
                dimension == 2 && chartType in matrixStarDim2LongLineSplineCharts -> true
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> false
                dimension == 2 && chartType == ChartType.RadarChart.type -> true
                else -> false
            }
        },
        scaleGroupByChartType = { dimension, chartType, metric, axisScale ->
            when {
                dimension == 1 && chartType in matrixStarDim1PieArcDonutCharts -> false
                dimension == 1 && chartType in matrixStarDim1LineSpiderAreaCharts -> true
                dimension == 1 && chartType in matrixStarStackedCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 1 && chartType in matrixStarBarColumnCharts -> true
                dimension == 2 && chartType in matrixStarStackedCharts -> axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 2 && (chartType in matrixStarDim2GroupedCharts || chartType in matrixStarBarColumnCharts) -> true
                dimension == 2 && chartType in matrixStarDim2LongLineSplineCharts -> true
                // Unlike the other dimension 2 chart types, the longitudinal area chart groups by
                // scale only when the metric is distribution and the axis scale is count. Average
                // rating or CSAT score therefore never groups.
                dimension == 2 && chartType == ChartType.LongitudinalAreaChart.type -> metric == CHART_METRIC_DISTRIBUTION && axisScale == CHART_AXIS_SCALE_COUNT
                dimension == 2 && chartType == ChartType.RadarChart.type -> true
                else -> false
            }
        },
        stackScaleFirstOptionForChartType = { dimension, _, _, axisScale ->
            when {
                axisScale == CHART_AXIS_SCALE_COUNT -> 0
                else -> null
            }
        },
        stackScaleLastOptionForChartType = { dimension, _, _, axisScale ->
            when {
                axisScale == CHART_AXIS_SCALE_PERCENT -> 2
                else -> null
            }
        },
        showScoreRangeLegend = true,
        scoreRangeMetricForChartType = { _, _, metric, _ ->
            when (metric) {
                // Weighted average maps to the plain "average" range key, not to its own metric
                // name.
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
