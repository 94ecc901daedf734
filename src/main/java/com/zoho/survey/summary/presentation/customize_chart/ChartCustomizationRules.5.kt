package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.summary.R

/**
 * Each set below holds ChartType.type strings, and the rules test membership with
 * contains(chartType), so an entry must match the type string exactly.
 */
private val singleDropDownLegendApplicableCharts = emptySet<String>()

private val singleDropDownMetricsEnabledCharts = emptySet<String>()

private val singleDropDownAxisScaleLockedCharts = emptySet<String>()

private val singleDropDownFreeMinMaxCharts = emptySet<String>()

private val singleDropDownStackedCharts = emptySet<String>()

private val multiSelectDropDownLegendApplicableCharts = emptySet<String>()

private val multiSelectDropDownMetricsEnabledCharts = emptySet<String>()

private val multiSelectDropDownStackedCharts = emptySet<String>()

private val imageStarRatingLockedCharts = emptySet<String>()

private val imageStarRatingMetricsEnabledCharts = emptySet<String>()

private val imageStarRatingNoLabelCharts = emptySet<String>()

private val imageStarRatingGroupedCharts = emptySet<String>()

private val imageStarRatingDim1LockedAxisScaleCharts = emptySet<String>()

private val imageStarRatingDim1AlwaysMinMaxCharts = emptySet<String>()

private val imageStarRatingDim1DecimalLockedCharts = emptySet<String>()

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

private val likertLineSpiderAreaCharts = emptySet<String>()

private val likertPieArcDonutCharts = emptySet<String>()

private val likertBarColumnCharts = emptySet<String>()

private val likertStackedCharts = emptySet<String>()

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

private val continuousSumNoLabelCharts = emptySet<String>()

private val demographicsPieArcDonutCharts = emptySet<String>()

private val demographicsLockedMetricCharts = emptySet<String>()

private val demographicsLockedDecimalCharts = emptySet<String>()

private val multipleChoiceGroupedAreaGroupStackedCharts = emptySet<String>()

/**
 * The CSAT score always uses the "count" axis and an editable range of 0 to 100.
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
 * RatingScaleY and RatingScaleN share this rule set. Users choose a scale of 5 or 10, and the
 * maximum is capped at 60.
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
 * The average here is always shown with 2 decimals, whatever the chart, dimension or axis scale.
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

private fun singleDropDownChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    legendApplicableCharts = singleDropDownLegendApplicableCharts,
    isColorLocked = false,
    defaultDimension = 1,
    metricsEnforcement = metricsEnforcement@{ _, chartType ->
        if (singleDropDownMetricsEnabledCharts.contains(chartType)) return@metricsEnforcement null

        // Returning null leaves the user's metric unforced. Any chart outside the metrics-enabled
        // set is pinned to "distribution".
        return@metricsEnforcement "distribution"
    },
    axisScaleEnforcement = axisScaleEnforcement@{ _, correspondingChartType, metricsState ->
        return@axisScaleEnforcement when {
            // This check runs before the locked-chart check, so "mean" forces the "count" axis
            // even on charts whose axis scale is otherwise locked to "percent".
            metricsState == "mean" -> "count"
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
            // The order matters: a chart in both sets gets a freely editable max. Stacked charts
            // allow editing the max only on the "count" scale.
            singleDropDownFreeMinMaxCharts.contains(chartType) -> true
            singleDropDownStackedCharts.contains(chartType) -> axisScale == "count"
            else -> false
        }
    },
    isAnswerOptionsLocked = true,
    metricsValueFormat = metricsValueFormat@{ _, _, metrics, _ ->
        if (metrics == "mean") return@metricsValueFormat "average"

        // Null keeps the default value format. Only "mean" switches to "average".
        return@metricsValueFormat null
    },
    enforceMetrics = enforceMetrics@{ _, _, _ ->
        return@enforceMetrics true
    },
    enforceRoundOffValue = enforceRoundOffValue@{ idOfFieldSpecificPreviousChartId, correspondingChartType, metricsState ->
        if (metricsState == "mean") return@enforceRoundOffValue 1
        
        // A mean is rounded to 1 decimal. Distribution values are rounded to whole numbers.
        return@enforceRoundOffValue 0
    },
)

/**
 * This rule set has no enforcement lambdas, so metric and axis scale stay as the user sets them.
 * The axis starts at "percent".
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

private fun multiSelectDropDownChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isChartTypeLocked = false,
    legendApplicableCharts = multiSelectDropDownLegendApplicableCharts,
    isColorLocked = false,
    defaultDimension = 1,
    metricsEnforcement = metricsEnforcement@{ _, chartType ->
        if (multiSelectDropDownMetricsEnabledCharts.contains(chartType)) return@metricsEnforcement null

        // Any chart outside the metrics-enabled set is pinned to "distribution".
        return@metricsEnforcement "distribution"
    },
    axisScaleEnforcement = axisScaleEnforcement@{ _, chartType, metrics ->
        return@axisScaleEnforcement when {
            // Stacked charts force "count" under any metric. Other charts get "count" only when
            // the chart supports metrics and "mean" is chosen.
            multiSelectDropDownStackedCharts.contains(chartType) -> "count"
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
 * The axis scale is fixed to "percent" for single-choice image options, and the multi-choice rules
 * below do the same.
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
    // The dimension argument does not change the result; only the chart type decides.
    return !imageStarRatingMetricsEnabledCharts.contains(chartType)
}

private fun imageStarRatingChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isMetricSwitchingEnabled = isMetricSwitchingEnabled@{ metrics ->
        if (metrics == "distribution") return@isMetricSwitchingEnabled null

        // "distribution" is always selectable (null). The other metrics can be switched to only on
        // the returned chart types.
        return@isMetricSwitchingEnabled imageStarRatingMetricsEnabledCharts
    },
    isChartTypeLocked = false,
    noLabelCharts = imageStarRatingNoLabelCharts,
    disabledDimensions = setOf(2),
    metricsEnforcement = metricsEnforcement@{ dimension, chartType ->
        if (imageStarRatingMetricsLocked(dimension, chartType)) return@metricsEnforcement "distribution"

        // Null leaves the metric unforced where the chart supports more than "distribution".
        return@metricsEnforcement null
    },
    axisScaleEnforcement = axisScaleEnforcement@{ dimension, chartType, metrics ->
        return@axisScaleEnforcement when {
            // The dimension-1 lock comes first, so it keeps "percent" even when a non-distribution
            // metric would otherwise force "count".
            dimension == 1 && imageStarRatingDim1LockedAxisScaleCharts.contains(chartType) -> "percent"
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
            // On the longitudinal area chart, the min stays fixed for averages and scores. This
            // check must stay ahead of the always-min/max rule so that rule cannot re-enable it.
            chartType == ChartType.LongitudinalAreaChart.type &&
                (metrics == "weighted_average" || metrics == "score") -> false
            imageStarRatingDim1AlwaysMinMaxCharts.contains(chartType) -> true
            !imageStarRatingMetricsLocked(dimension, chartType) -> true
            // Once the metrics are locked, a "percent" axis fixes the min. On other scales, only
            // grouped charts allow editing it.
            axisScale == "percent" -> false
            else -> imageStarRatingGroupedCharts.contains(chartType)
        }
    },
    isMaxValueEditable = isMaxValueEditable@{ dimension, chartType, _, axisScale ->
        return@isMaxValueEditable when {
            // Charts that always allow min/max, or that support metric switching, let the user
            // edit the max. Otherwise the max is editable only when the axis is not "percent".
            imageStarRatingDim1AlwaysMinMaxCharts.contains(chartType) -> true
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

private fun likertRatingChartCustomization(): ChartCustomizationRules = ChartCustomizationRules(
    isMetricSwitchingEnabled = isMetricSwitchingEnabled@{ metrics ->
        if (metrics == "distribution") return@isMetricSwitchingEnabled null

        // "distribution" is always selectable. Other metrics can be switched to only on bar and
        // column charts.
        return@isMetricSwitchingEnabled likertBarColumnCharts
    },
    isChartTypeLocked = false,
    noLabelCharts = likertLineSpiderAreaCharts,
    defaultDimension = 1,
    metricsEnforcement = metricsEnforcement@{ _, chartType ->
        if (likertBarColumnCharts.contains(chartType)) return@metricsEnforcement null

        // Any chart outside the bar/column set is pinned to "distribution".
        return@metricsEnforcement "distribution"
    },
    axisScaleEnforcement = axisScaleEnforcement@{ _, chartType, _ ->
        if (likertPieArcDonutCharts.contains(chartType)) return@axisScaleEnforcement "percent"

        // Pie, arc and donut charts always use "percent". Other charts keep the user's axis scale.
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
            // Pie-type charts never allow editing the max. Stacked charts allow it only on the
            // "count" scale.
            likertPieArcDonutCharts.contains(chartType) -> false
            likertStackedCharts.contains(chartType) -> axisScale == "count"
            else -> true
        }
    },
    enforceDecimalLimit = enforceDecimalLimit@{ _, chartType, _, axisScale ->
        if ((likertStackedCharts.contains(chartType) || likertBarColumnCharts.contains(chartType)) &&
            axisScale == "count"
        ) return@enforceDecimalLimit 0

        // Stacked, bar and column charts on the "count" scale are forced to 0 decimals. The
        // percent case is handled separately below.
        return@enforceDecimalLimit null
    },
    customDecimalLimit = customDecimalLimit@{ _, chartType, _, axisScale ->
        if ((likertStackedCharts.contains(chartType) || likertBarColumnCharts.contains(chartType)) &&
            axisScale == "percent"
        ) return@customDecimalLimit 2

        // The same charts on the "percent" scale get a decimal limit of 2. Null leaves the
        // default.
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

        // Averages and scores are limited to 1 decimal. Distribution values are limited to 0.
        return@metricsDecimalLimit 0
    },
)

/**
 * This is the fallback for field types with no entry in the map below; every option is visible and
 * enabled.
 */
internal val emptyChartCustomizationRules = ChartCustomizationRules(
    isOptionVisible = { true },
    isOptionEnabled = { true }
)

/**
 * Each call builds new rule objects, and the key is the field type string. A field type not listed
 * here needs emptyChartCustomizationRules as its fallback.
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
