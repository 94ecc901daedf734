/*
 * Holds one immutable snapshot of a chart customization screen: load, save and error status, the
 * question type with the dimensions and charts it offers, and every chart setting the user can
 * change, from visibility toggles to axis, sorting, table and MaxDiff module options.
 */
package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.summary.presentation.chart.util.PopupChartItem

/**
 * Every field has a default, so a no-argument instance is idle and unsaved: one dimension,
 * "distribution" metrics, a five-point scale, two decimals, original label order and no MaxDiff
 * module selected.
 */
data class CustomizeChartUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val error: String? = null,
    val isSaved: Boolean = false,
    val questionType: String = "",
    val availableDimensions: List<Int> = listOf(1),
    val availableCharts: List<PopupChartItem> = emptyList(),
    val showMetricsSelector: Boolean = false,
    // Core
    val chartType: String = "",
    val dimension: Int = 1,
    val metrics: String = "distribution",
    val outOfScale: Int = 5,
    // Visibility toggles
    val showChart: Boolean = true,
    val dataInChart: Boolean = false,
    val chartFitIntoScreen: Boolean = false,
    val showLegend: Boolean = false,
    val legendPosition: String = "bottom",
    // Chart-specific
    val transpose: Boolean = false,
    val axisScale: String = "count",
    val axisMin: String = "",
    val axisMax: String = "",
    val axisMinLimit: Int? = null,
    val axisMaxLimit: Int? = null,
    val decimalValue: Int = 2,
    val sortLabel: String = "original_order",
    val dataTable: Boolean = true,
    val percentageBar: Boolean = false,
    val statsTable: Boolean = false,
    val hideUnselectedRows: Boolean = false,
    val hideUnselectedColumns: Boolean = false,
    val hideOverallMetrics: Boolean = false,
    val maxDiffModule: MaxDiffModule? = null,
    val moduleVisible: Boolean = true,
    val visibleModules: Set<MaxDiffModule> = emptySet(),
    val chartCustomization: ChartCustomizationRules = ChartCustomizationRules(),
)
