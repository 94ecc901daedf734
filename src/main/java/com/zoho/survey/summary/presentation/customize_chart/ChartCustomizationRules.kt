package com.zoho.survey.summary.presentation.customize_chart

/**
 * Rules that tailor the shared chart customization sheet for a specific surface and metric.
 */
data class ChartCustomizationRules(
    // ---- Bar / chart types ----
    // Chart types the picker offers for a given metric. Null when the surface doesn't restrict them.
    val enabledChartTypesForMetrics: ((String) -> Set<String>)? = null,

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
