package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R

/**
 * Rules that tailor the shared chart customization sheet for a specific surface and metric.
 */
data class ChartCustomizationRules(
    // ---- Bar / chart types ----
    // Chart types the picker offers for a given metric. Null when the surface doesn't restrict them.
    val enabledChartTypesForMetrics: ((String) -> Set<String>?)? = null,

    // False hides the "Show Chart" toggle.
    val showChartToggleEnabled: Boolean = true,

    // False hides the "Fit chart into screen" row.
    val chartFitIntoScreenApplicable: Boolean = true,

    // ---- Per-type toggle locks ----
    // Chart types whose "Data in chart" switch is shown locked.
    val dataInChartLockedForChartTypes: Set<String> = emptySet(),
    // Chart types whose "No label" switch is shown locked.
    val noLabelLockedForChartTypes: Set<String> = emptySet(),

    // ---- Legend ----
    // When non-null, the legend row is interactive only when chartType is in the set.
    val legendApplicableChartTypes: Set<String>? = null,

    // ---- Hide unselected options ----
    // False shows the "Hide unselected options" switch as non-interactive.
    val hideUnselectedOptionsSelectable: Boolean = true,
    // Metric-aware override of [hideUnselectedOptionsSelectable].
    val hideUnselectedOptionsSelectableForMetrics: ((String) -> Boolean)? = null,
    // Dimensions at which the "Hide unselected options" switch is split per dimension.
    val splitHideUnselectedForDimensions: Set<Int> = emptySet(),

    // ---- Tables ----
    // False renders the statistical data table options as disabled.
    val statsTableSelectable: Boolean = true,

    // False disables the "Percentage bar" switch.
    val percentageBarSelectable: Boolean = true,
    // Metric-aware override of [percentageBarSelectable].
    val percentageBarSelectableForMetrics: ((String) -> Boolean)? = null,
    // Dimensions at which the "Percentage bar" switch is disabled.
    val percentageBarDisabledForDimensions: Set<Int> = emptySet(),

    // ---- Hide overall metrics ----
    // False greys the "Hide overall metrics" switch.
    val hideOverallMetricsApplicable: Boolean = true,
    // Metric-aware override of [hideOverallMetricsApplicable].
    val hideOverallMetricsApplicableForMetrics: ((String) -> Boolean)? = null,
    // Dimensions at which the "Hide overall metrics" switch is disabled.
    val hideOverallMetricsDisabledForDimensions: Set<Int> = emptySet(),

    // ---- Chart chrome defaults ----
    // Whether the label legend is on by default.
    val defaultChartLabelLegend: Boolean = false,

    // ---- Lock rules (axis) ----
    // Dimension index whose Y-axis Scale is forced to [lockedAxisScale]; null = no lock.
    val lockedDimension: Int? = null,

    // False hides the dimension selector.
    val dimensionSelectable: Boolean = true,
    // Forced value for the metrics dropdown.
    val lockedMetrics: String? = null,
    // Dimension-aware sibling of [lockedMetrics]; null result = no lock.
    val dynamicLockedMetrics: ((dim: Int, chartType: String) -> String?)? = null,
    // Value forced onto the locked dimension's Y-axis Scale.
    val lockedAxisScale: String? = null,
    // Context-aware sibling of [lockedAxisScale]; null result = no constraint.
    val lockedAxisScaleFor: ((dim: Int, barXChart: String, barYChart: String?) -> String?)? = null,
    // Seed value for the axis scale when a dimension activates.
    val defaultAxisScale: String? = null,
    // When non-null, overrides the default metrics dropdown options.
    val metricsOptions: List<Pair<String, Int>>? = null,

    // Metric types whose Y-axis Sort control is locked.
    val sortLockedForMetrics: Set<String> = emptySet(),

    // ---- Axis min/max bounds ----
    val maxAllowedAxisMin: Int? = null,
    val minAllowedAxisMax: Int? = null,
    // False greys the axis min/max inputs.
    val axisMinMaxEditable: Boolean = true,
    // Per-axis overrides of [axisMinMaxEditable]; null = defer.
    val axisMinEditableFor: ((dim: Int, barXChart: String, barYChart: String, axisScale: String?) -> Boolean)? = null,
    val axisMaxEditableFor: ((dim: Int, barXChart: String, barYChart: String, axisScale: String?) -> Boolean)? = null,
    // Context-aware lock on the axis decimal value; null = always editable.
    val decimalValueEditableFor: ((dim: Int, barXChart: String, barYChart: String, axisScale: String?) -> Boolean)? = null,
    // Decimal value forced when it can't be edited; null result = freely editable.
    val lockedDecimalValueFor: ((dim: Int, barXChart: String, barYChart: String, axisScale: String?) -> Int?)? = null,

    // Decimal value to seed on the default chart; null = seed 0.
    val defaultDecimalValueFor: ((dim: Int, barXChart: String, barYChart: String, axisScale: String?) -> Int?)? = null,

    // ---- Axis min/max value clamping ----
    // When true, the axis min/max inputs are checked against the range derived from the response data.
    val axisMinMaxValidatedAgainstResponseData: Boolean = false,
    // Source of the allowed axis min/max range for one dimension.
    val responseAxisSourceFor: ((dim: Int, chartType: String, barXChart: String, barYChart: String) -> String?)? = null,

    // ---- One-sided axis min/max validation ----
    val oneSidedAxisValidationFor: ((dim: Int, barXChart: String, barYChart: String) -> Boolean)? = null,
    // Offset applied to both expected bounds of the one-sided axis range.
    val oneSidedAxisLimitOffset: Int = 0,
    // Separate offsets for the expected minimum and maximum.
    val oneSidedAxisMinOffsetFor: ((dim: Int, barXChart: String, barYChart: String) -> Int)? = null,
    val oneSidedAxisMaxOffsetFor: ((dim: Int, barXChart: String, barYChart: String) -> Int)? = null,

    // ---- Axis max value / mid-point decorations ----
    // Tick values flagged as "out of scale".
    val outOfScaleOptions: List<Int>? = null,

    // Whether the Transpose option applies.
    val transposeApplicable: Boolean = false,

    // Fixed chart type; non-null when the surface restricts the chart to one type.
    val fixedChartType: String? = null,

    // False hides the "Label in chart" switch.
    val labelInChartApplicable: Boolean = true,

    // Legend position used when no persisted value is found.
    val defaultLegendPosition: String = "bottom",

    // False hides the "Show data table" switch.
    val dataTableSelectable: Boolean = true,

    // ---- Save payload ----
    // False = save the full customization state; true = save only the edited keys.
    val minimalSavePayload: Boolean = false,
)

/**
 * Rules of a question type. The per-type tables in ChartCustomizationRulesKt.kt are written for
 * another shape of [ChartCustomizationRules] (fields this class lacks), so they stay out of the
 * build; types without a fitting rule get the default rules.
 */
fun chartCustomizationRulesFor(questionType: String): ChartCustomizationRules? = when (questionType) {
    // The NPS tables' chart-types-per-metric rule is the one part that fits this class.
    QuestionType.Nps.type, QuestionType.NpsRatingAverage.type ->
        ChartCustomizationRules(enabledChartTypesForMetrics = ::npsEnabledChartTypesForMetrics)
    else -> null
}

/** Rules of the MaxDiff counting analysis module: the default rules, for the reason above. */
internal val maxDiffCountingAnalysisRules = ChartCustomizationRules()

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

// Chart types offered for each NPS metric.
internal fun npsEnabledChartTypesForMetrics(metrics: String): Set<String>? =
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
