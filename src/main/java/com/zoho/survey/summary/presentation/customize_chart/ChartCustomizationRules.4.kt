package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R

/**
 * Only this file can assign this. Any read before assignment throws
 * UninitializedPropertyAccessException.
 */
lateinit var maxDiffCountingAnalysisRules: ChartCustomizationRules
    private set

/**
 * This must be assigned before either NPS rule set is built. Reading it earlier throws
 * UninitializedPropertyAccessException.
 */
private lateinit var npsNoLabelCharts: Set<String>

fun filterIntegerInput(raw: String): String {
    val digits = raw.filter { it.isDigit() }
    // Only a minus that begins the raw text survives; every other non-digit is dropped. So "-1a2"
    // gives "-12", "1-2" gives "12", and "-" alone stays "-". That last case is not a number, so
    // the axis checks report no error for it.
    return if (raw.startsWith("-")) "-$digits" else digits
}

/**
 * Checks an axis minimum: below [lowerLimit] or above [upperLimit] gives an error.
 * Non-numeric input gives no error.
 */
internal fun axisMinError(
    min: String,
    upperLimit: Int?,
    lowerLimit: Int? = null,
): AxisFieldError? {
    // Empty text, a lone "-", or digits that overflow Int all make toIntOrNull return null, so
    // these inputs pass with no error rather than failing.
    val intValue = min.toIntOrNull() ?: return null
    return when {
        // The lower bound is tested first. If lowerLimit is above upperLimit, a value can break
        // both, and only the lower-bound message is returned.
        lowerLimit != null && intValue < lowerLimit ->
            AxisFieldError(R.string.axis_min_error_more, lowerLimit)
        upperLimit != null && intValue > upperLimit ->
            AxisFieldError(R.string.axis_min_error, upperLimit)
        else -> null
    }
}

/**
 * Checks an axis maximum: above [upperLimit] or below [lowerLimit] gives an error.
 * Non-numeric input gives no error.
 */
internal fun axisMaxError(
    max: String,
    lowerLimit: Int?,
    upperLimit: Int? = null,
): AxisFieldError? {
    val intValue = max.toIntOrNull() ?: return null
    return when {
        // The upper bound is tested first, so when both limits are broken only the upper-bound
        // message is returned.
        upperLimit != null && intValue > upperLimit ->
            AxisFieldError(R.string.axis_max_error_less, upperLimit)
        lowerLimit != null && intValue < lowerLimit ->
            AxisFieldError(R.string.axis_max_error, lowerLimit)
        else -> null
    }
}

/**
 * Min validation driven by the chart's rules.
 *
 * When [ChartCustomizationRules.axisMinMaxValidatedAgainstResponseData] is true and [oneSided]
 * is false, min is rejected if it is below [minLimit] or exceeds [maxLimit]; otherwise it is
 * only rejected if it exceeds [minLimit].
 */
internal fun axisMinError(
    min: String,
    rules: ChartCustomizationRules,
    minLimit: Int?,
    maxLimit: Int?,
    oneSided: Boolean = false,
): AxisFieldError? =
    if (rules.axisMinMaxValidatedAgainstResponseData && !oneSided) {
        // minLimit and maxLimit are passed as lowerLimit and upperLimit by name, so the order of
        // the inner parameters does not matter here.
        axisMinError(min, upperLimit = maxLimit, lowerLimit = minLimit)
    } else {
        // In the one-sided case minLimit acts as a ceiling. With minLimit = 0, a min of "5" is
        // rejected with 0 and "-3" passes.
        axisMinError(min, upperLimit = minLimit)
    }

/**
 * This mirrors the min overload. Against response data, max must stay between minLimit and
 * maxLimit. Otherwise it is only rejected below maxLimit.
 */
internal fun axisMaxError(
    max: String,
    rules: ChartCustomizationRules,
    minLimit: Int?,
    maxLimit: Int?,
    oneSided: Boolean = false,
): AxisFieldError? =
    if (rules.axisMinMaxValidatedAgainstResponseData && !oneSided) {
        axisMaxError(max, lowerLimit = minLimit, upperLimit = maxLimit)
    } else {
        // In the one-sided case maxLimit acts as a floor. With maxLimit = 10, a max of "4" is
        // rejected with 10 and "20" passes.
        axisMaxError(max, lowerLimit = maxLimit)
    }

/**
 * Each call builds a new rules object, and unknown types return null. The three plain cross-tab
 * types share one rule set, while CrossTabMultiple has its own.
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
        QuestionType.CrossTabMultipleOthers.type -> crossTabChartCustomization()
        QuestionType.CrossTabMatrix.type -> crossTabChartCustomization()
        QuestionType.CrossTabMultiple.type -> crossTabMultipleChartCustomization()
        QuestionType.HeatMap.type -> heatMapChartCustomization()

        QuestionType.MaxDiff.type -> maxDiffChartCustomization()
        else -> null
    }
}

/**
 * The max-diff rules offer a single metric, "distribution". Its scale is always "percent", and its
 * automatic maximum is always 2, whatever the inputs.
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
 * This matches npsChartCustomization in every setting except that the chart type option is hidden.
 * A change to one usually needs the same change in the other.
 */
private fun npsRatingAverageChartCustomization(): ChartCustomizationRules {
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

// Chart types offered for each NPS metric.
private fun npsEnabledChartTypesForMetrics(metrics: String): Set<String>? =
    when (metrics) {
        "frequency_distribution", "distribution" -> setOf(
            ChartType.BarChart.type,
            ChartType.ColumnChart.type,
            ChartType.LineChart.type,
            ChartType.AreaChart.type,
            ChartType.PieChart.type,
            ChartType.ArcChart.type,
            ChartType.DonutChart.type,
            ChartType.SpiderWebChart.type,
            ChartType.StackedBarChart.type,
            ChartType.StackedColumnChart.type
        )
        "csat" -> setOf(
            ChartType.ColumnChart.type,
            ChartType.BarChart.type
        )
        "score" -> setOf(
            ChartType.MeterGaugeChart.type,
            ChartType.ColumnChart.type,
            ChartType.BarChart.type
        )
        "weighted_average" -> setOf(
            ChartType.ColumnChart.type,
            ChartType.BarChart.type
        )
        else -> null
    }

/**
 * Every NPS metric counts as a percent metric. The minimum allowed value is 1 for csat and 0 for
 * all other metrics. The score metric keeps 1 decimal place and the other metrics keep 0.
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
