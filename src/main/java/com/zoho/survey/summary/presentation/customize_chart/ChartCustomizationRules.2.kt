package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.core.util.constants.ChartType

/**
 * Entries are the ChartType `type` strings, so membership checks must pass that string form. setOf
 * keeps insertion order, so iterating this set yields the types in the order listed here.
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
 * Only the two stacked types also appear in the preference-share set. The grouped, longitudinal
 * and radar types belong to best-worst alone. A stacked chart therefore passes both checks.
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
 * Both entries are also in the preference-share set, so any chart allowed here is allowed there
 * too. The reverse does not hold.
 */
private val maxDiffUtilityCharts: Set<String> = setOf(
    ChartType.ColumnChart.type,
    ChartType.BarChart.type
)

/**
 * This has no initializer. Reading it before assignment throws
 * UninitializedPropertyAccessException rather than yielding null, and isInitialized is the only
 * check that does not throw.
 */
private lateinit var maxDiffCountingAnalysisRules: ChartCustomizationRules

/**
 * The same rule covers every lateinit set below: each must be assigned before its first read in
 * this file, or access throws. Because these are var, a later assignment swaps the whole set for
 * every reader at once.
 */
private lateinit var npsNoLabelCharts: Set<String>
private lateinit var continuousSumNoLabelCharts: Set<String>
private lateinit var singleDropDownLegendApplicableCharts: Set<String>
private lateinit var singleDropDownMetricsEnabledCharts: Set<String>
private lateinit var singleDropDownAxisScaleLockedCharts: Set<String>
private lateinit var singleDropDownStackedCharts: Set<String>
private lateinit var singleDropDownFreeMinMaxCharts: Set<String>
private lateinit var multiSelectDropDownLegendApplicableCharts: Set<String>
private lateinit var multiSelectDropDownMetricsEnabledCharts: Set<String>
private lateinit var multiSelectDropDownStackedCharts: Set<String>
private lateinit var imageStarRatingMetricsEnabledCharts: Set<String>
private lateinit var imageStarRatingGroupedCharts: Set<String>
/**
 * The Dim1, Dim2 and Dim3 prefixes split one question kind into separate sets. A type listed under
 * one dimension is not implied for another.
 */
private lateinit var imageStarRatingDim1LockedAxisScaleCharts: Set<String>
private lateinit var imageStarRatingDim1AlwaysMinMaxCharts: Set<String>
private lateinit var imageStarRatingDim1DecimalLockedCharts: Set<String>
private lateinit var imageStarRatingNoLabelCharts: Set<String>
private lateinit var likertPieArcDonutCharts: Set<String>
private lateinit var likertLineSpiderAreaCharts: Set<String>
private lateinit var likertStackedCharts: Set<String>
private lateinit var likertBarColumnCharts: Set<String>
private lateinit var sliderPieArcDonutCharts: Set<String>
private lateinit var sliderLineSpiderAreaCharts: Set<String>
private lateinit var sliderStackedCharts: Set<String>
private lateinit var sliderBarColumnCharts: Set<String>
private lateinit var rankingPieArcDonutCharts: Set<String>
private lateinit var rankingLineSpiderAreaCharts: Set<String>
private lateinit var rankingStackedCharts: Set<String>
private lateinit var rankingBarColumnCharts: Set<String>
private lateinit var rankingMetricsEnabledCharts: Set<String>
private lateinit var booleanChoicePieArcDonutCharts: Set<String>
private lateinit var booleanChoiceLineSpiderAreaCharts: Set<String>
private lateinit var booleanChoiceStackedCharts: Set<String>
private lateinit var booleanChoiceBarColumnCharts: Set<String>
private lateinit var matrixRadioDim1BarColumnCharts: Set<String>
private lateinit var matrixRadioDim1LineAreaCharts: Set<String>
private lateinit var matrixRadioDim1StackedCharts: Set<String>
private lateinit var matrixRadioDim2StackedCharts: Set<String>
private lateinit var matrixRadioDim2GroupedCharts: Set<String>
private lateinit var matrixRadioDim2LongLineSplineCharts: Set<String>
private lateinit var matrixRadioNoLabelCharts: Set<String>
private lateinit var crossTabDim1LineSpiderAreaCharts: Set<String>
private lateinit var crossTabDim1PieArcDonutCharts: Set<String>
private lateinit var crossTabStackedCharts: Set<String>
private lateinit var crossTabBarColumnCharts: Set<String>
private lateinit var crossTabDim2GroupedCharts: Set<String>
private lateinit var crossTabDim2LongLineSplineCharts: Set<String>
private lateinit var crossTabNoLabelCharts: Set<String>
private lateinit var crossTabDim2MetricsEnabledCharts: Set<String>
/**
 * Clustered sets appear only under Dim3, for matrix grid and matrix drop-down.
 */
private lateinit var matrixGridDim3ClusteredCharts: Set<String>
private lateinit var matrixDropDownDim1PieArcDonutCharts: Set<String>
private lateinit var matrixDropDownDim1LineSpiderAreaCharts: Set<String>
private lateinit var matrixDropDownStackedCharts: Set<String>
private lateinit var matrixDropDownBarColumnCharts: Set<String>
private lateinit var matrixDropDownDim2GroupedCharts: Set<String>
private lateinit var matrixDropDownDim2LongLineSplineCharts: Set<String>
private lateinit var matrixDropDownDim3ClusteredCharts: Set<String>
private lateinit var matrixDropDownDim3GroupedBarColumnCharts: Set<String>
private lateinit var matrixDropDownNoLabelCharts: Set<String>
private lateinit var matrixDropDownDim1MetricsEnabledCharts: Set<String>
private lateinit var matrixDropDownDim2MetricsEnabledCharts: Set<String>
private lateinit var matrixStarDim1PieArcDonutCharts: Set<String>
private lateinit var matrixStarDim1LineSpiderAreaCharts: Set<String>
private lateinit var matrixStarStackedCharts: Set<String>
private lateinit var matrixStarBarColumnCharts: Set<String>
private lateinit var matrixStarDim2GroupedCharts: Set<String>
private lateinit var matrixStarDim2LongLineSplineCharts: Set<String>
private lateinit var matrixStarNoLabelCharts: Set<String>
private lateinit var matrixStarDim2MetricsEnabledCharts: Set<String>
private lateinit var matrixStarMetricsRestrictedCharts: Set<String>
private lateinit var matrixLikertDim1PieArcDonutCharts: Set<String>
private lateinit var matrixLikertNoLabelCharts: Set<String>
private lateinit var matrixLikertStackedCharts: Set<String>
private lateinit var matrixLikertBarColumnCharts: Set<String>
private lateinit var matrixLikertDim2GroupedCharts: Set<String>
private lateinit var matrixLikertDim2LongLineSplineCharts: Set<String>
private lateinit var matrixLikertDim2MetricsEnabledCharts: Set<String>
private lateinit var matrixLikertMetricsRestrictedCharts: Set<String>
private lateinit var matrixWeightDim1PieArcDonutCharts: Set<String>
private lateinit var matrixWeightNoLabelCharts: Set<String>
private lateinit var matrixWeightStackedCharts: Set<String>
private lateinit var matrixWeightBarColumnCharts: Set<String>
private lateinit var matrixWeightDim2GroupedCharts: Set<String>
private lateinit var matrixWeightDim2LongLineSplineCharts: Set<String>
private lateinit var matrixWeightDim2MetricsEnabledCharts: Set<String>
private lateinit var matrixWeightMetricsRestrictedCharts: Set<String>
private lateinit var responderStatPieArcDonutCharts: Set<String>
private lateinit var responderStatLineSpiderAreaCharts: Set<String>
private lateinit var responderStatStackedCharts: Set<String>
private lateinit var responderStatBarColumnCharts: Set<String>
