/*
 * Drives a chart customization screen for one survey question. It reads the saved representation
 * and response-derived axis bounds from navigation arguments and builds an editable
 * `CustomizeChartUiState` under per-question `ChartCustomizationRules`. It sends the result to
 * `SurveySummaryRepository.changeRepresentation`. Each `on…` handler checks the active rules
 * before it changes state, and recomputes dependent settings such as chart type, axis scale, axis
 * limits and decimals so that locked combinations stay consistent. MaxDiff questions keep one
 * state per `MaxDiffModule` in `moduleStates`. `activeModule` must point at a module before any
 * rule lookup for that module, because `activeChartCustomization` reads it.
 */
package com.zoho.survey.summary.presentation.customize_chart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.data.parsers.questions.buildFullRepresentationPayload
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.presentation.chart.util.ChartsMapping
import com.zoho.survey.summary.presentation.chart.util.GraphDepth
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Every rule lookup below goes through `activeChartCustomization`. For MaxDiff questions, the
 * handlers work on whichever module is active at the time they run.
 */
@HiltViewModel
class CustomizeChartViewModel @Inject constructor(
    private val repository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Navigation arguments from `SavedStateHandle`. A missing key falls back to `false`, an empty
     * string or zero, so an absent question type picks the default rules and an absent ID is sent
     * as an empty string on save.
     */
    private val isShared = savedStateHandle.get<Boolean>("is_shared") ?: false
    private val surveyId = savedStateHandle.get<String>("survey_id") ?: ""
    private val reportId = savedStateHandle.get<String>("report_id") ?: ""
    private val reportTypeArg = savedStateHandle.get<String>("report_type") ?: ""
    private val questionId = savedStateHandle.get<String>("question_id") ?: ""
    private val questionType = savedStateHandle.get<String>("question_type") ?: ""
    /**
     * Response-derived axis bounds for each data source. `axisMinLimit` and `axisMaxLimit` choose
     * between them through a source key; a missing bound reads as 0.
     */
    private val responseAxisMinCount = savedStateHandle.get<Int>("axis_min_count") ?: 0
    private val responseAxisMaxCount = savedStateHandle.get<Int>("axis_max_count") ?: 0
    private val responseAxisMinPercent = savedStateHandle.get<Int>("axis_min_percent") ?: 0
    private val responseAxisMaxPercent = savedStateHandle.get<Int>("axis_max_percent") ?: 0
    private val responseAxisMinAverage = savedStateHandle.get<Int>("axis_min_average") ?: 0
    private val responseAxisMaxAverage = savedStateHandle.get<Int>("axis_max_average") ?: 0
    private val responseAxisMinDistCount = savedStateHandle.get<Int>("axis_min_dist_count") ?: 0
    private val responseAxisMaxDistCount = savedStateHandle.get<Int>("axis_max_dist_count") ?: 0
    private val responseAxisMinDistPercent = savedStateHandle.get<Int>("axis_min_dist_percent") ?: 0
    private val responseAxisMaxDistPercent = savedStateHandle.get<Int>("axis_max_dist_percent") ?: 0
    private val responseAxisNpsScore = savedStateHandle.get<Int>("axis_nps_score") ?: 0
    private val responseAxisCsatScore = savedStateHandle.get<Int>("axis_csat_score") ?: 0
    private val responseAxisMinCsatScore = savedStateHandle.get<Int>("axis_min_csat_score") ?: 0
    private val responseAxisMaxCsatScore = savedStateHandle.get<Int>("axis_max_csat_score") ?: 0
    private val responseAxisMinMean = savedStateHandle.get<Int>("axis_min_mean") ?: 0
    private val responseAxisMaxMean = savedStateHandle.get<Int>("axis_max_mean") ?: 0
    /**
     * Kept as a float so that `axisMinLimit` can floor it and `axisMaxLimit` can ceil it. For
     * example, 3.4 gives limits of 3 and 4.
     */
    private val responseRatingAverage = savedStateHandle.get<Float>("axis_rating_average") ?: 0f
    private val responseAxisTotalResponseCount = savedStateHandle.get<Int>("axis_total_response_count") ?: 0

    /**
     * Matches the argument against each report type's `type` string. An unknown or empty value
     * falls back to `Default`, and only `Trend` changes which chart list is offered.
     */
    private val reportType = when (reportTypeArg) {
        SurveySummaryRepository.ReportType.Custom.type -> SurveySummaryRepository.ReportType.Custom
        SurveySummaryRepository.ReportType.CrossTab.type -> SurveySummaryRepository.ReportType.CrossTab
        SurveySummaryRepository.ReportType.Trend.type -> SurveySummaryRepository.ReportType.Trend
        else -> SurveySummaryRepository.ReportType.Default
    }

    /**
     * Rules for this question type. When no rules are registered for the type, the
     * default-constructed rules apply.
     */
    private val chartCustomization = chartCustomizationRulesFor(questionType)
        ?: ChartCustomizationRules()

    /**
     * Single source of truth for the screen. Each handler changes it through `update` or by
     * assigning a whole new state.
     */
    internal val _uiState = MutableStateFlow(CustomizeChartUiState())
    val uiState: StateFlow<CustomizeChartUiState> =
        _uiState.asStateFlow()

    /**
     * Set when a save finishes: to the server's representation for a normal question, or to an
     * empty `Representation` after the MaxDiff saves or when nothing changed.
     */
    val savedRepresentation: MutableState<Representation?> = mutableStateOf<Representation?>(null)
    /**
     * Holds the latest validation or server error text, which the screen reads as Compose state.
     */
    val errorMsg: MutableState<String> = mutableStateOf("")

    private val isMaxDiff: Boolean = questionType == QuestionType.MaxDiff.type
    /**
     * Latest edited state of each MaxDiff module. The state on screen is written back here only
     * when the module is switched or saved, so until then this map can lag behind `_uiState`.
     */
    private val moduleStates = mutableMapOf<MaxDiffModule, CustomizeChartUiState>()
    /**
     * Baseline for each module that `saveMaxDiff` compares against to skip unchanged modules. It
     * moves forward after each successful per-module save.
     */
    private val initialModuleStates = mutableMapOf<MaxDiffModule, CustomizeChartUiState>()
    private var activeModule: MaxDiffModule? = null
    /**
     * Counting analysis uses its own rule set. Preference share, and any question that is not
     * MaxDiff (where `activeModule` stays null), use the question's rules.
     */
    private val activeChartCustomization: ChartCustomizationRules
        get() = if (activeModule == MaxDiffModule.COUNTING_ANALYSIS) {
            maxDiffCountingAnalysisRules
        } else {
            chartCustomization
        }

    init {
        // JSON of the saved representation. For MaxDiff questions it holds one representation per
        // module; for any other question it holds a single `Representation`.
        val representationJson = savedStateHandle.get<String>("representation_json")
        if (isMaxDiff) {
            val representations = representationJson?.let {
                try {
                    // A malformed payload is logged and treated as absent, so the screen opens
                    // with defaults instead of failing.
                    Gson().fromJson(it, MaxDiffRepresentations::class.java)
                } catch (e: Exception) {
                    LoggerUtil.logException(e)
                    null
                }
            } ?: MaxDiffRepresentations()
            // Each module is built with its own rules active
            for (module in MaxDiffModule.entries) {
                activeModule = module
                val state = buildState(
                    if (module == MaxDiffModule.COUNTING_ANALYSIS) representations.countingAnalysis
                    else representations.preferenceShare,
                    module
                )
                // Both maps receive the same object, so a module counts as unchanged until the
                // user edits it.
                moduleStates[module] = state
                initialModuleStates[module] = state
            }
            // The loop leaves `activeModule` on the last module it built. It is reset here so that
            // the rules match the module that is shown first.
            activeModule = MaxDiffModule.COUNTING_ANALYSIS
            _uiState.value = withVisibleModules(moduleStates.getValue(MaxDiffModule.COUNTING_ANALYSIS))
        } else {
            val representation = representationJson?.let {
                try {
                    Gson().fromJson(it, Representation::class.java)
                } catch (e: Exception) {
                    LoggerUtil.logException(e)
                    null
                }
            }
            // Without a saved representation, an empty one is used. `buildState` treats that as a
            // first open and applies the rule defaults.
            _uiState.value = buildState(representation ?: Representation(), null)
        }
    }

    /**
     * Lower bound the axis-min field is checked against. When the rules do not validate against
     * response data, the rule's fixed value is returned unchanged (it may be null). Otherwise the
     * rules map the current dimension, chart, metrics and scale to a data source, and that
     * source's minimum is returned.
     */
    private fun axisMinLimit(dimension: Int, chartType: String, metrics: String, scale: String): Int? {
        if (!activeChartCustomization.axisMinMaxValidatedAgainstResponseData) {
            return activeChartCustomization.maxAllowedAxisMin
        }
        // Without a source rule, the axis scale decides. `"percent"` reads the percent bounds and
        // any other scale reads the count bounds.
        val source = activeChartCustomization.responseAxisSourceFor?.invoke(dimension, chartType, metrics, scale)
            ?: if (scale == "percent") "percent" else "count"
        if (source == "rating_average") {
            return floor(responseRatingAverage).toInt()
        }
        val limit = when (source) {
            "percent" -> responseAxisMinPercent
            "fixed_percent" -> 0
            "average" -> responseAxisMinAverage
            "distribution_percent" -> responseAxisMinDistPercent
            "distribution_count" -> responseAxisMinDistCount
            "csat_score" -> responseAxisCsatScore
            "nps_score" -> responseAxisNpsScore
            "csat_score_range" -> responseAxisMinCsatScore
            "zero_to_total_count" -> 0
            "mean_range" -> responseAxisMinMean
            "total_response_count" -> responseAxisTotalResponseCount
            else -> responseAxisMinCount
        }
        // One-sided validation widens the range outward. For example, a min of 10 with an offset
        // of 5 gives a limit of 5, while `axisMaxLimit` turns a max of 90 into 95. A per-context
        // offset takes precedence over the shared `oneSidedAxisLimitOffset`.
        val isOneSided = activeChartCustomization.oneSidedAxisValidationFor?.invoke(dimension, chartType, metrics) ?: false
        val offset = activeChartCustomization.oneSidedAxisMinOffsetFor?.invoke(dimension, chartType, metrics)
            ?: activeChartCustomization.oneSidedAxisLimitOffset
        return if (isOneSided) limit - offset else limit
    }

    /**
     * Upper counterpart of `axisMinLimit`, using the same source resolution. Fixed percent caps at
     * 100, and zero-to-total uses the total response count as its maximum.
     */
    private fun axisMaxLimit(dimension: Int, chartType: String, metrics: String, scale: String): Int? {
        if (!activeChartCustomization.axisMinMaxValidatedAgainstResponseData) {
            return activeChartCustomization.minAllowedAxisMax
        }
        val source = activeChartCustomization.responseAxisSourceFor?.invoke(dimension, chartType, metrics, scale)
            ?: if (scale == "percent") "percent" else "count"
        if (source == "rating_average") {
            return ceil(responseRatingAverage).toInt()
        }
        val limit = when (source) {
            "percent" -> responseAxisMaxPercent
            "fixed_percent" -> 100
            "average" -> responseAxisMaxAverage
            "distribution_percent" -> responseAxisMaxDistPercent
            "distribution_count" -> responseAxisMaxDistCount
            "csat_score" -> responseAxisCsatScore
            "nps_score" -> responseAxisNpsScore
            "csat_score_range" -> responseAxisMaxCsatScore
            "zero_to_total_count" -> responseAxisTotalResponseCount
            "mean_range" -> responseAxisMaxMean
            "total_response_count" -> responseAxisTotalResponseCount
            else -> responseAxisMaxCount
        }
        val isOneSided = activeChartCustomization.oneSidedAxisValidationFor?.invoke(dimension, chartType, metrics) ?: false
        val offset = activeChartCustomization.oneSidedAxisMaxOffsetFor?.invoke(dimension, chartType, metrics)
            ?: activeChartCustomization.oneSidedAxisLimitOffset
        return if (isOneSided) limit + offset else limit
    }

    /**
     * A static metrics lock takes precedence over the per-dimension and per-chart one. A non-null
     * result makes metrics read-only, as `onMetricsChanged` shows.
     */
    private fun effectiveLockedMetrics(dimension: Int, chartType: String): String? =
        activeChartCustomization.lockedMetrics
            ?: activeChartCustomization.dynamicLockedMetrics?.invoke(dimension, chartType)

    /**
     * Same precedence as the metrics lock. A non-null scale blocks `onAxisScaleChanged` and
     * overrides the scale the handlers would otherwise keep.
     */
    private fun effectiveLockedAxisScale(dimension: Int, chartType: String, metrics: String): String? =
        activeChartCustomization.lockedAxisScale
            ?: activeChartCustomization.lockedAxisScaleFor?.invoke(dimension, chartType, metrics)

    /**
     * A context-specific rule wins; otherwise the general `axisMinMaxEditable` flag decides.
     * `axisMaxEditable` below follows the same pattern.
     */
    private fun axisMinEditable(dimension: Int, chartType: String, metrics: String, axisScale: String): Boolean =
        activeChartCustomization.axisMinEditableFor?.invoke(dimension, chartType, metrics, axisScale)
            ?: activeChartCustomization.axisMinMaxEditable

    private fun axisMaxEditable(dimension: Int, chartType: String, metrics: String, axisScale: String): Boolean =
        activeChartCustomization.axisMaxEditableFor?.invoke(dimension, chartType, metrics, axisScale)
            ?: activeChartCustomization.axisMinMaxEditable

    /**
     * Any locked decimal value makes the field read-only. Otherwise an optional rule decides, and
     * with no rule the field is editable.
     */
    private fun decimalValueEditable(dimension: Int, chartType: String, metrics: String, axisScale: String): Boolean =
        activeChartCustomization.lockedDecimalValueFor?.invoke(dimension, chartType, metrics, axisScale) == null &&
            (activeChartCustomization.decimalValueEditableFor?.invoke(dimension, chartType, metrics, axisScale) ?: true)

    private fun effectiveLockedDecimalValue(dimension: Int, chartType: String, metrics: String, axisScale: String): Int? =
        activeChartCustomization.lockedDecimalValueFor?.invoke(dimension, chartType, metrics, axisScale)

    /**
     * Used when the axis scale changes. A locked value wins, then the rule default for the new
     * context, and only then the current value.
     */
    private fun decimalValueForNewContext(dimension: Int, chartType: String, metrics: String, axisScale: String, current: Int): Int =
        effectiveLockedDecimalValue(dimension, chartType, metrics, axisScale)
            ?: activeChartCustomization.defaultDecimalValueFor?.invoke(dimension, chartType, metrics, axisScale)
            ?: current

    /**
     * Three-way result: true forces data labels on, false forces them off, and null leaves the
     * user's choice. A chart type in both lists resolves to true, because that list is checked
     * first.
     */
    private fun lockedDataInChart(chartType: String): Boolean? = when {
        activeChartCustomization.dataInChartLockedForChartTypes.contains(chartType) -> true
        activeChartCustomization.noLabelLockedForChartTypes.contains(chartType) -> false
        else -> null
    }

    /**
     * Without an explicit list of chart types, legends apply to every chart type.
     */
    private fun legendApplicable(chartType: String): Boolean =
        activeChartCustomization.legendApplicableChartTypes?.contains(chartType) ?: true

    /**
     * Disabled dimensions veto the option first. After that, a metrics-specific rule overrides the
     * general flag.
     */
    private fun effectivePercentageBarSelectable(dimension: Int, metrics: String): Boolean =
        dimension !in activeChartCustomization.percentageBarDisabledForDimensions &&
            (activeChartCustomization.percentageBarSelectableForMetrics?.invoke(metrics)
                ?: activeChartCustomization.percentageBarSelectable)

    /**
     * A metrics-specific rule overrides the general flag. The hide-overall-metrics check below
     * works the same way.
     */
    private fun effectiveHideUnselectedOptionsSelectable(metrics: String): Boolean =
        activeChartCustomization.hideUnselectedOptionsSelectableForMetrics?.invoke(metrics)
            ?: activeChartCustomization.hideUnselectedOptionsSelectable

    private fun effectiveHideOverallMetricsApplicable(metrics: String): Boolean =
        activeChartCustomization.hideOverallMetricsApplicableForMetrics?.invoke(metrics)
            ?: activeChartCustomization.hideOverallMetricsApplicable

    /**
     * The state passed in wins for its own module, because it may hold a visibility change that is
     * not yet written back into `moduleStates`.
     */
    private fun withVisibleModules(state: CustomizeChartUiState): CustomizeChartUiState =
        state.copy(
            // Modules without a stored state count as visible
            visibleModules = MaxDiffModule.entries.filterTo(mutableSetOf()) { module ->
                if (module == state.maxDiffModule) state.moduleVisible
                else moduleStates[module]?.moduleVisible != false
            }
        )

    /**
     * Does nothing for questions that are not MaxDiff, or when the module is already shown.
     */
    fun onModuleSelected(module: MaxDiffModule) {
        val current = _uiState.value
        if (!isMaxDiff || current.maxDiffModule == module) return

        val currentModule = current.maxDiffModule
        // Stores the outgoing module's edits before switching, so that switching back restores
        // them and `saveMaxDiff` sees them.
        if (currentModule != null) moduleStates[currentModule] = current
        activeModule = module
        _uiState.value = withVisibleModules(moduleStates.getValue(module))
    }

    /**
     * Changes only the current module's visibility flag. `withVisibleModules` then recomputes the
     * visible set from all modules.
     */
    fun onModuleVisibilityToggled(visible: Boolean) {
        val current = _uiState.value
        if (!isMaxDiff) return
        // Hiding is refused when at most one module is visible, so at least one module stays
        // visible. With both visible (size 2), hiding is allowed and leaves one.
        if (!visible && current.visibleModules.size <= 1) {
            errorMsg.value = SummaryApplication.applicationContext.resources
                .getString(com.zoho.survey.resources.R.string.max_diff_module_required)
            return
        }
        _uiState.value = withVisibleModules(current.copy(moduleVisible = visible))
    }

    /**
     * Turns a saved representation into a full UI state under the rules active at call time. Each
     * setting is resolved as: locked rule value, then the saved value if it is still valid, then
     * the rule default, then a hard-coded fallback.
     */
    private fun buildState(
        representation: Representation,
        maxDiffModule: MaxDiffModule? = null
    ): CustomizeChartUiState {
        // A representation equal to a default-constructed one counts as never customized. That
        // switches on the first-open defaults for the graph view, legend, decimals and module
        // visibility.
        val isFirstOpen = representation == Representation()
        val supportedDimensions = ChartsMapping.questionDimensionSupport[questionType] ?: listOf(1)
        // Resolution order is the locked dimension, then the saved dimension if this question type
        // supports it, then the first supported one. Unmapped types support only dimension 1.
        val dimension = activeChartCustomization.lockedDimension
            ?: representation.dimension.takeIf { it in supportedDimensions }
            ?: supportedDimensions.first()
        // Preference share has its own chart list. Every other case asks the mapping for this
        // question type, trend flag and dimension, and an unknown combination yields an empty
        // list.
        val chartList = if (maxDiffModule == MaxDiffModule.PREFERENCE_SHARE)
            ChartsMapping.getPreferenceShareChartList()
        else
            ChartsMapping.getChartList(
                questionType = questionType,
                isTrendReport = reportType == SurveySummaryRepository.ReportType.Trend,
                dimension = dimension
            ) ?: emptyList()

        // A fixed chart type wins. Otherwise the saved type is used, then the first available
        // chart, and finally an empty string when the list is empty.
        val chartType = activeChartCustomization.fixedChartType
            ?: representation.graph.type.ifEmpty {
                chartList.firstOrNull()?.chartType.orEmpty()
            }

        // Resolution order is locked metrics, then saved depth, then the first rule option, and
        // finally `"score"`.
        val metrics = effectiveLockedMetrics(dimension, chartType)
            ?: representation.graph.depth.ifEmpty {
                activeChartCustomization.metricsOptions?.firstOrNull()?.first ?: "score"
            }

        val availableCharts = activeChartCustomization.enabledChartTypesForMetrics?.invoke(metrics)
        // When the metrics restrict chart types and the resolved type is not allowed, the first
        // allowed type replaces it. For example, `"line"` becomes `"bar"` if only `["bar","pie"]`
        // are enabled; an empty allowed list keeps the resolved type.
        val effectiveChartType = when {
            availableCharts == null -> chartType
            chartType in availableCharts -> chartType
            else -> availableCharts.firstOrNull() ?: chartType
        }

        // A chart-type lock overrides the saved flag. Otherwise data labels need both the rule and
        // the saved flag.
        val dataInChart = lockedDataInChart(effectiveChartType)
            ?: (activeChartCustomization.labelInChartApplicable &&
                representation.graph.dataLabel)

        // Metrics with a sort lock always use `"original_order"`, as does an empty saved sort
        // label.
        val sortLabel = when {
            metrics in activeChartCustomization.sortLockedForMetrics -> "original_order"
            representation.sortLabel.isNotEmpty() -> representation.sortLabel
            else -> "original_order"
        }

        // When the rules list out-of-scale options, a saved value outside them is replaced by the
        // first option. Without options, the saved value is kept as is.
        val outOfScale = activeChartCustomization.outOfScaleOptions?.let { options ->
            representation.outOfScale.takeIf { it in options } ?: options.first()
        } ?: representation.outOfScale
        // A locked scale wins. Otherwise the saved scale is used, then the rule default, then
        // `"count"`.
        val axisScale = effectiveLockedAxisScale(dimension, effectiveChartType, metrics)
            ?: representation.graph.axis.scale.ifEmpty {
                activeChartCustomization.defaultAxisScale ?: "count"
            }

        // The graph is shown when it cannot be toggled, on first open, or when it was saved as
        // enabled.
        val hasGraphView = !activeChartCustomization.showChartToggleEnabled ||
            isFirstOpen ||
            representation.graph.enabled
        // The table turns on when it is selectable and was saved as enabled, or when it is
        // selectable and the graph is off, so a hidden graph does not leave the screen empty.
        val hasDataTableView = activeChartCustomization.dataTableSelectable &&
            (representation.table.enabled || !hasGraphView)
        // The metrics selector appears for NPS, for the types listed in `GraphDepth`, or for any
        // rules that define metrics options.
        val metricsSelectable = questionType == QuestionType.Nps.type ||
            GraphDepth.metricsSelectableTypes.contains(questionType) ||
            activeChartCustomization.metricsOptions != null

        // The legend is forced off for no-label chart types and for chart types where legends do
        // not apply. On first open it follows the rule default when that default is true;
        // otherwise the saved flag is used.
        return CustomizeChartUiState(
            questionType = questionType,
            showMetricsSelector = metricsSelectable,
            maxDiffModule = maxDiffModule,
            dimension = dimension,
            metrics = metrics,
            outOfScale = outOfScale,
            chartType = effectiveChartType,
            showChart = hasGraphView,
            dataTable = hasDataTableView,
            dataInChart = dataInChart,
            chartFitIntoScreen = activeChartCustomization.chartFitIntoScreenApplicable &&
                !representation.graph.notScrollable,
            showLegend = if (effectiveChartType in activeChartCustomization.noLabelLockedForChartTypes ||
                !legendApplicable(effectiveChartType)
            ) false else if (isFirstOpen && activeChartCustomization.defaultChartLabelLegend) true else representation.graph.legend.enabled,
            legendPosition = representation.graph.legend.position.ifEmpty {
                // With no saved legend position, the rule default is used, or an empty string.
                activeChartCustomization.defaultLegendPosition.orEmpty()
            },
            transpose = representation.graph.transpose,
            axisScale = axisScale,
            axisMin = filterIntegerInput(representation.graph.axis.min.ifEmpty {
                // For rules that do not validate against response data, the empty axis fields are
                // prefilled with the rule's fixed bounds. The max field below works the same way.
                if (!activeChartCustomization.axisMinMaxValidatedAgainstResponseData) {
                    activeChartCustomization.maxAllowedAxisMin?.toString() ?: ""
                } else ""
            }),
            axisMax = filterIntegerInput(representation.graph.axis.max.ifEmpty {
                if (!activeChartCustomization.axisMinMaxValidatedAgainstResponseData) {
                    activeChartCustomization.minAllowedAxisMax?.toString() ?: ""
                } else ""
            }),
            axisMinLimit = axisMinLimit(dimension, effectiveChartType, metrics, axisScale),
            axisMaxLimit = axisMaxLimit(dimension, effectiveChartType, metrics, axisScale),
            decimalValue = effectiveLockedDecimalValue(dimension, effectiveChartType, metrics, axisScale)
                ?: if (isFirstOpen) {
                    // Decimal places are resolved as the locked value first; on first open, the
                    // rule default next; then the saved value.
                    activeChartCustomization.defaultDecimalValueFor?.invoke(
                        dimension,
                        effectiveChartType,
                        metrics,
                        axisScale
                    ) ?: representation.decimalValue
                } else {
                    representation.decimalValue
                },
            sortLabel = sortLabel,
            percentageBar = effectivePercentageBarSelectable(dimension, metrics) &&
                representation.table.responseChart.enabled,
            statsTable = activeChartCustomization.statsTableSelectable &&
                (representation.stats.enabled || representation.scoreStats.enabled),
            hideUnselectedRows = effectiveHideUnselectedOptionsSelectable(metrics) &&
                if (dimension in activeChartCustomization.splitHideUnselectedForDimensions) {
                    // For dimensions in the split list, rows and columns follow their own saved
                    // flags. Otherwise either flag turns both on; for example, a row flag of true
                    // and a column flag of false hide both.
                    representation.hideEmptyLabel
                } else {
                    representation.hideEmptyLabel || representation.hideEmptyColumnLabel
                },
            hideUnselectedColumns = effectiveHideUnselectedOptionsSelectable(metrics) &&
                if (dimension in activeChartCustomization.splitHideUnselectedForDimensions) {
                    representation.hideEmptyColumnLabel
                } else {
                    representation.hideEmptyLabel || representation.hideEmptyColumnLabel
                },
            hideOverallMetrics = dimension !in activeChartCustomization.hideOverallMetricsDisabledForDimensions &&
                effectiveHideOverallMetricsApplicable(metrics) &&
                representation.hideOverallMetrics,
            moduleVisible = isFirstOpen || representation.graph.enabled || representation.table.enabled,
            chartCustomization = activeChartCustomization,
            availableDimensions = supportedDimensions,
            availableCharts = chartList
        )
    }

    /**
     * Rejected when the dimension is locked or not selectable. Otherwise the chart list is rebuilt
     * for the new dimension and every setting that depends on it is re-resolved.
     */
    fun onDimensionChanged(dimension: Int) {
        if (activeChartCustomization.lockedDimension != null || !activeChartCustomization.dimensionSelectable) return
        _uiState.update { current ->
            val chartList = ChartsMapping.getChartList(
                questionType = current.questionType,
                isTrendReport = reportType == SurveySummaryRepository.ReportType.Trend,
                dimension = dimension
            ) ?: emptyList()
            // Keeps the current chart type if the new dimension still offers it; otherwise the
            // first chart in the new list is used.
            val chartType = if (chartList.any { it.chartType == current.chartType }) {
                current.chartType
            } else {
                chartList.firstOrNull()?.chartType.orEmpty()
            }
            val metrics = effectiveLockedMetrics(dimension, chartType) ?: current.metrics
            val availableCharts = activeChartCustomization.enabledChartTypesForMetrics?.invoke(metrics)
            // Applies the metrics-allowed chart filter after the dimension filter, with the same
            // fallback as `buildState`.
            val effectiveChartType = if (availableCharts == null || chartType in availableCharts) {
                chartType
            } else {
                availableCharts.firstOrNull() ?: chartType
            }
            val axisScale = effectiveLockedAxisScale(dimension, effectiveChartType, metrics) ?: current.axisScale
            // A scale change clears the typed axis bounds, because the old numbers were checked
            // against another data source's limits.
            val scaleChanged = axisScale != current.axisScale
            val sortLabel = if (metrics in activeChartCustomization.sortLockedForMetrics) "original_order" else current.sortLabel
            val dataInChart = lockedDataInChart(effectiveChartType) ?: current.dataInChart
            // Options that become unavailable in the new context are switched off; the others keep
            // their current values.
            current.copy(
                availableCharts = chartList,
                dimension = dimension,
                metrics = metrics,
                chartType = effectiveChartType,
                dataInChart = dataInChart,
                showLegend = if (effectiveChartType in activeChartCustomization.noLabelLockedForChartTypes ||
                    !legendApplicable(effectiveChartType)
                ) false else current.showLegend,
                axisScale = axisScale,
                axisMin = if (scaleChanged) "" else current.axisMin,
                axisMax = if (scaleChanged) "" else current.axisMax,
                axisMinLimit = axisMinLimit(dimension, effectiveChartType, metrics, axisScale),
                axisMaxLimit = axisMaxLimit(dimension, effectiveChartType, metrics, axisScale),
                decimalValue = if (scaleChanged) decimalValueForNewContext(dimension, effectiveChartType, metrics, axisScale, current.decimalValue) else effectiveLockedDecimalValue(dimension, effectiveChartType, metrics, axisScale) ?: current.decimalValue,
                sortLabel = sortLabel,
                percentageBar = effectivePercentageBarSelectable(dimension, metrics) && current.percentageBar,
                hideUnselectedRows = effectiveHideUnselectedOptionsSelectable(metrics) && current.hideUnselectedRows,
                hideUnselectedColumns = effectiveHideUnselectedOptionsSelectable(metrics) && current.hideUnselectedColumns,
                hideOverallMetrics = dimension !in activeChartCustomization.hideOverallMetricsDisabledForDimensions && current.hideOverallMetrics
            )
        }
    }

    /**
     * Ignored while the chart is hidden or the chart type is fixed.
     */
    fun onChartTypeChanged(chartType: String) {
        if (!_uiState.value.showChart || activeChartCustomization.fixedChartType != null) return
        val availableCharts = activeChartCustomization.enabledChartTypesForMetrics?.invoke(_uiState.value.metrics)
        // Checks against the metrics in effect before the change, then rejects chart types those
        // metrics do not allow.
        if (availableCharts != null && chartType !in availableCharts) return
        _uiState.update { current ->
            val metrics = effectiveLockedMetrics(current.dimension, chartType) ?: current.metrics
            // The new chart type may lock different metrics or a different scale. Those are
            // resolved first, so that limits, decimals and sort order follow the locked values.
            val axisScale = effectiveLockedAxisScale(current.dimension, chartType, metrics) ?: current.axisScale
            val scaleChanged = axisScale != current.axisScale
            val sortLabel = if (metrics in activeChartCustomization.sortLockedForMetrics) "original_order" else current.sortLabel
            val dataInChart = lockedDataInChart(chartType) ?: current.dataInChart
            current.copy(
                chartType = chartType,
                metrics = metrics,
                dataInChart = dataInChart,
                axisScale = axisScale,
                axisMin = if (scaleChanged) "" else current.axisMin,
                axisMax = if (scaleChanged) "" else current.axisMax,
                axisMinLimit = axisMinLimit(current.dimension, chartType, metrics, axisScale),
                axisMaxLimit = axisMaxLimit(current.dimension, chartType, metrics, axisScale),
                decimalValue = if (scaleChanged) decimalValueForNewContext(current.dimension, chartType, metrics, axisScale, current.decimalValue) else effectiveLockedDecimalValue(current.dimension, chartType, metrics, axisScale) ?: current.decimalValue,
                sortLabel = sortLabel,
                showLegend = if (chartType in activeChartCustomization.noLabelLockedForChartTypes ||
                    !legendApplicable(chartType)
                ) false else current.showLegend,
                percentageBar = effectivePercentageBarSelectable(current.dimension, metrics) && current.percentageBar,
                hideUnselectedRows = effectiveHideUnselectedOptionsSelectable(metrics) && current.hideUnselectedRows,
                hideUnselectedColumns = effectiveHideUnselectedOptionsSelectable(metrics) && current.hideUnselectedColumns
            )
        }
    }

    /**
     * Ignored when metrics are locked for the current dimension and chart type.
     */
    fun onMetricsChanged(metrics: String) {
        if (effectiveLockedMetrics(_uiState.value.dimension, _uiState.value.chartType) != null) return
        _uiState.update { current ->
            val availableCharts = activeChartCustomization.enabledChartTypesForMetrics?.invoke(metrics)
            // New metrics may allow fewer chart types. An excluded chart type moves to the first
            // allowed one, and an empty allowed list keeps the current chart.
            val chartType = if (availableCharts == null || current.chartType in availableCharts) {
                current.chartType
            } else {
                availableCharts.firstOrNull() ?: current.chartType
            }
            val axisScale = effectiveLockedAxisScale(current.dimension, chartType, metrics) ?: current.axisScale
            val scaleChanged = axisScale != current.axisScale
            val sortLabel = if (metrics in activeChartCustomization.sortLockedForMetrics) "original_order" else current.sortLabel
            val dataInChart = lockedDataInChart(chartType) ?: current.dataInChart
            current.copy(
                metrics = metrics,
                dataInChart = dataInChart,
                chartType = chartType,
                hideOverallMetrics = effectiveHideOverallMetricsApplicable(metrics) && current.hideOverallMetrics,
                axisScale = axisScale,
                axisMin = if (scaleChanged) "" else current.axisMin,
                axisMax = if (scaleChanged) "" else current.axisMax,
                axisMinLimit = axisMinLimit(current.dimension, chartType, metrics, axisScale),
                axisMaxLimit = axisMaxLimit(current.dimension, chartType, metrics, axisScale),
                decimalValue = if (scaleChanged) decimalValueForNewContext(current.dimension, chartType, metrics, axisScale, current.decimalValue) else effectiveLockedDecimalValue(current.dimension, chartType, metrics, axisScale) ?: current.decimalValue,
                sortLabel = sortLabel,
                showLegend = if (chartType in activeChartCustomization.noLabelLockedForChartTypes ||
                    !legendApplicable(chartType)
                ) false else current.showLegend,
                percentageBar = effectivePercentageBarSelectable(current.dimension, metrics) && current.percentageBar,
                hideUnselectedRows = effectiveHideUnselectedOptionsSelectable(metrics) && current.hideUnselectedRows,
                hideUnselectedColumns = effectiveHideUnselectedOptionsSelectable(metrics) && current.hideUnselectedColumns
            )
        }
    }

    /**
     * The chart can be hidden only while the data table is on, so at least one view stays enabled.
     * `onDataTableToggled` applies the mirror rule.
     */
    fun onShowChartToggled(value: Boolean) {
        if (!activeChartCustomization.showChartToggleEnabled) return
        if (!value && !_uiState.value.dataTable) return
        _uiState.update { it.copy(showChart = value) }
    }

    fun onChartFitIntoScreenToggled(value: Boolean) {
        if (activeChartCustomization.chartFitIntoScreenApplicable) {
            _uiState.update { it.copy(chartFitIntoScreen = value) }
        }
    }

    fun onDataInChartToggled(value: Boolean) {
        // A chart-type lock, in either direction, blocks manual toggling.
        if (lockedDataInChart(_uiState.value.chartType) != null) return
        if (activeChartCustomization.labelInChartApplicable) {
            _uiState.update { it.copy(dataInChart = value) }
        }
    }

    fun onLegendPositionChanged(position: String) {
        _uiState.update { it.copy(legendPosition = position) }
    }

    fun onTransposeToggled(value: Boolean) {
        if (activeChartCustomization.transposeApplicable) {
            _uiState.update { it.copy(transpose = value) }
        }
    }

    /**
     * Data labels and legend are treated as mutually exclusive modes. Blocked when the chart type
     * locks data labels or has no legend.
     */
    fun onChartLabelModeChanged(mode: String) {
        val chartType = _uiState.value.chartType
        if (lockedDataInChart(chartType) != null || !legendApplicable(chartType)) return
        if (mode == "label_in_chart" && !activeChartCustomization.labelInChartApplicable) return
        // `"label_in_chart"` turns on data labels only and `"legend"` turns on the legend only.
        // Any other mode turns both off.
        _uiState.update { it.copy(
            dataInChart = mode == "label_in_chart",
            showLegend = mode == "legend"
        ) }
    }

    /**
     * Ignored when the scale is locked. Otherwise the axis bounds are cleared and the limits and
     * decimals are recomputed for the new scale.
     */
    fun onAxisScaleChanged(scale: String) {
        val current = _uiState.value
        if (effectiveLockedAxisScale(current.dimension, current.chartType, current.metrics) != null) return
        _uiState.update { state ->
            state.copy(
                axisScale = scale,
                axisMin = "",
                axisMax = "",
                axisMinLimit = axisMinLimit(current.dimension, current.chartType, current.metrics, scale),
                axisMaxLimit = axisMaxLimit(current.dimension, current.chartType, current.metrics, scale),
                decimalValue = decimalValueForNewContext(current.dimension, current.chartType, current.metrics, scale, state.decimalValue)
            )
        }
    }

    /**
     * Accepted only when the min is editable for the current context, and stored after
     * `filterIntegerInput`. The max and decimal handlers below follow the same pattern.
     */
    fun onAxisMinChanged(min: String) {
        val current = _uiState.value
        if (axisMinEditable(current.dimension, current.chartType, current.metrics, current.axisScale)) {
            _uiState.update { it.copy(axisMin = filterIntegerInput(min)) }
        }
    }

    fun onAxisMaxChanged(max: String) {
        val current = _uiState.value
        if (axisMaxEditable(current.dimension, current.chartType, current.metrics, current.axisScale)) {
            _uiState.update { it.copy(axisMax = filterIntegerInput(max)) }
        }
    }

    fun onDecimalValueChanged(value: Int) {
        val current = _uiState.value
        if (decimalValueEditable(current.dimension, current.chartType, current.metrics, current.axisScale)) {
            _uiState.update { it.copy(decimalValue = value) }
        }
    }

    fun onSortLabelChanged(sortLabel: String) {
        // A sort lock on the current metrics keeps `"original_order"`.
        if (_uiState.value.metrics in activeChartCustomization.sortLockedForMetrics) return
        _uiState.update { it.copy(sortLabel = sortLabel) }
    }

    fun onDataTableToggled(value: Boolean) {
        if (!activeChartCustomization.dataTableSelectable) return
        // The table can be turned off only while the chart is shown.
        if (!value && !_uiState.value.showChart) return
        _uiState.update { it.copy(dataTable = value) }
    }

    fun onPercentageBarToggled(value: Boolean) {
        if (effectivePercentageBarSelectable(_uiState.value.dimension, _uiState.value.metrics)) {
            _uiState.update { it.copy(percentageBar = value) }
        }
    }

    fun onStatsTableToggled(value: Boolean) {
        if (activeChartCustomization.statsTableSelectable) {
            _uiState.update { it.copy(statsTable = value) }
        }
    }

    /**
     * Sets the row and column flags together, in contrast to the two separate handlers below.
     */
    fun onHideUnselectedOptionsToggled(value: Boolean) {
        if (!effectiveHideUnselectedOptionsSelectable(_uiState.value.metrics)) return
        _uiState.update { it.copy(hideUnselectedRows = value, hideUnselectedColumns = value) }
    }

    fun onHideUnselectedRowsToggled(value: Boolean) {
        if (effectiveHideUnselectedOptionsSelectable(_uiState.value.metrics)) {
            _uiState.update { it.copy(hideUnselectedRows = value) }
        }
    }

    fun onHideUnselectedColumnsToggled(value: Boolean) {
        if (effectiveHideUnselectedOptionsSelectable(_uiState.value.metrics)) {
            _uiState.update { it.copy(hideUnselectedColumns = value) }
        }
    }

    fun onHideOverallMetricsToggled(value: Boolean) {
        if (_uiState.value.dimension !in activeChartCustomization.hideOverallMetricsDisabledForDimensions &&
            effectiveHideOverallMetricsApplicable(_uiState.value.metrics)
        ) {
            _uiState.update { it.copy(hideOverallMetrics = value) }
        }
    }

    /**
     * Only applies when the rules offer out-of-scale options. The value is not checked against
     * those options.
     */
    fun onOutOfScaleChanged(value: Int) {
        if (activeChartCustomization.outOfScaleOptions != null) {
            _uiState.update { it.copy(outOfScale = value) }
        }
    }

    /**
     * MaxDiff questions save each module separately through `saveMaxDiff`. All other questions
     * send a single payload built from the current state.
     */
    fun onSave() {
        if (isMaxDiff) {
            saveMaxDiff()
            return
        }

        val current = _uiState.value
        if (!current.showChart && !current.dataTable) {
            errorMsg.value = SummaryApplication.applicationContext.resources
                .getString(com.zoho.survey.summary.R.string.show_chart_or_data_table_required)
            return
        }
        // Types in `QN_STATS` are saved without a question ID.
        val targetQuestionId = if (QuestionConstants.QN_STATS.contains(questionType)) "" else questionId

        // The state is captured before launch, so edits made while the save runs are not sent.
        viewModelScope.launch(baseExceptionHandler) {
            try {
                _uiState.update { it.copy(isLoading = true) }
                // When no portal or department data is present, both IDs are sent as empty
                // strings.
                val portalDeptData = currentPortalDeptModule.portalDeptData
                repository.changeRepresentation(
                    questionType = questionType,
                    isShared = isShared,
                    portalId = portalDeptData?.portalId.orEmpty(),
                    departmentId = portalDeptData?.deptId.orEmpty(),
                    surveyId = surveyId,
                    questionId = targetQuestionId,
                    reportId = reportId,
                    fetchFromRemote = true,
                    representation = buildFullRepresentationPayload(current),
                    reportType = reportType
                ).collect {
                    // An error clears loading and surfaces the message. Success publishes the
                    // server's representation, or an empty one when it returns none. Other
                    // emissions are ignored.
                    when (it) {
                        is Resource.Error -> {
                            _uiState.update { state -> state.copy(isLoading = false) }
                            errorMsg.value = it.message.orEmpty()
                        }

                        is Resource.Success -> {
                            savedRepresentation.value = it.data ?: Representation()
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                // Any failure thrown by the save is reported and logged, and the loading flag is
                // cleared so the screen becomes usable again.
                _uiState.update { it.copy(isLoading = false) }
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }
        }
    }

    /**
     * Validates every module, then sends only the modules that differ from their baseline, one
     * request at a time and each with the module's `statsType`. The first error stops the loop.
     */
    private fun saveMaxDiff() {
        val current = _uiState.value
        // Writes the module on screen back first, so its latest edits are part of the check and
        // the payload.
        current.maxDiffModule?.let { moduleStates[it] = current }

        // Snapshot, so that module switches during the network calls do not change what is sent.
        val states = moduleStates.toMap()
        val visibleStates = states.values.filter { it.moduleVisible }
        if (visibleStates.isEmpty()) {
            errorMsg.value = SummaryApplication.applicationContext.resources
                .getString(com.zoho.survey.resources.R.string.max_diff_module_required)
            return
        }
        // Each visible module must show a chart or a table. Hidden modules are exempt because
        // their views are turned off below.
        if (visibleStates.any { !it.showChart && !it.dataTable }) {
            errorMsg.value = SummaryApplication.applicationContext.resources
                .getString(com.zoho.survey.summary.R.string.show_chart_or_data_table_required)
            return
        }
        // `visibleModules` is cleared on both sides of the comparison, because it reflects the
        // other module's visibility. Toggling one module would otherwise mark both as changed.
        val changedModules = MaxDiffModule.entries.filter { module ->
            val moduleState = states[module]?.copy(
                visibleModules = emptySet()
            )
            val initialState = initialModuleStates[module]?.copy(
                visibleModules = emptySet()
            )
            moduleState != initialState
        }
        if (changedModules.isEmpty()) {
            // Nothing changed, so the save completes at once without a request.
            savedRepresentation.value = Representation()
            return
        }

        viewModelScope.launch(baseExceptionHandler) {
            try {
                _uiState.update { it.copy(isLoading = true) }
                val portalDeptData = currentPortalDeptModule.portalDeptData
                // `collect` suspends until each request's flow completes, so the modules are saved
                // strictly in order.
                for (module in changedModules) {
                    val moduleState = states.getValue(module)
                    // The payload is built while the module's own rules are active
                    activeModule = module
                    val data = buildFullRepresentationPayload(moduleState)
                    activeModule = _uiState.value.maxDiffModule
                    // A hidden module is saved with both its graph and its table disabled. That is
                    // how visibility is stored, since the payload has no flag of its own for it.
                    if (!moduleState.moduleVisible) {
                        data.optJSONObject("graph")?.put("enabled", false)
                        data.optJSONObject("table")?.put("enabled", false)
                    }
                    // Records the error message from the flow, so it can be handled after
                    // collection ends instead of inside the collector.
                    var errorMessage: String? = null
                    repository.changeRepresentation(
                        questionType = questionType,
                        isShared = isShared,
                        portalId = portalDeptData?.portalId.orEmpty(),
                        departmentId = portalDeptData?.deptId.orEmpty(),
                        surveyId = surveyId,
                        questionId = questionId,
                        reportId = reportId,
                        fetchFromRemote = true,
                        representation = data,
                        reportType = reportType,
                        statsType = module.statsType
                    ).collect {
                        if (it is Resource.Error) errorMessage = it.message
                    }
                    errorMessage?.let { message ->
                        _uiState.update { state -> state.copy(isLoading = false) }
                        errorMsg.value = message
                        // Stops here, so later modules are not sent. Modules saved earlier already
                        // have a new baseline, so a retry resends only from the failed one.
                        return@launch
                    }
                    // Moves the baseline forward, so an unchanged module is skipped on the next
                    // save.
                    initialModuleStates[module] = moduleState
                }
                _uiState.update { it.copy(isLoading = false) }
                // An empty representation marks the MaxDiff save as complete, because no single
                // server representation covers both modules.
                savedRepresentation.value = Representation()
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false) }
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }
        }
    }

    /**
     * Shape of the MaxDiff representation JSON, with one representation per module. A default
     * instance stands in when the JSON is missing or fails to parse.
     */
    private data class MaxDiffRepresentations(
        val countingAnalysis: Representation = Representation(),
        val preferenceShare: Representation = Representation()
    )
}
