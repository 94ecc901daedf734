/*
 * Builds, reads and writes the "representation" block of a question's summary JSON, which holds
 * graph, table and stats sub-objects that each carry an "enabled" flag. Writers either return a
 * fresh representation object or store one under the "representation" key of a summary. Readers go
 * through hasRepresentation and treat any absent, non-object or unflagged entry as disabled.
 * getDefRepresentation picks a default chart by question type, and isDefRepresentationReq signals
 * when a summary has no enabled chart. Failures are logged and tracked, and each function then
 * returns its default value instead of throwing.
 */
package com.zoho.survey.summary.data.parsers.questions

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.ChartType
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.presentation.customize_chart.CustomizeChartUiState
import com.zoho.survey.summary.presentation.customize_chart.axisMaxError
import com.zoho.survey.summary.presentation.customize_chart.axisMinError
import org.json.JSONException
import org.json.JSONObject

/**
 * Default layout for a question type: the chart is chosen below, the table is always enabled and
 * stats follow isStatsEnabled; null is returned only if building throws.
 */
internal fun getDefRepresentation(
    is2D: Boolean,
    type: String,
    isStatsEnabled: Boolean
): JSONObject? {
    val obj: JSONObject
    try {
        // Types not listed here fall back to a stacked bar chart; for example, a CrossTab question
        // gets a stacked column chart and a BooleanChoice question gets a bar chart.
        val chartType = when {
            type == QuestionType.Nps.type -> ChartType.MeterGaugeChart
            type == QuestionType.ResponderStatistic.type -> ChartType.LineChart
            type == QuestionType.MultiSelectDropDown.type || type == QuestionType.BooleanChoice.type -> ChartType.BarChart
            type == QuestionType.CrossTab.type -> ChartType.StackedColumnChart
            else ->
                ChartType.StackedBarChart

        }
        obj = createRepresentationObj(chartType,isStatsEnabled, isTableEnabled = true)
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
        return null
    }
    return obj
}

/**
 * Returns the summary's "representation" object, or null when the summary is null or that key is
 * missing or does not hold a JSON object.
 */
internal fun hasRepresentation(responseObj: JSONObject?): JSONObject? {
    if (responseObj != null) {
        return responseObj.optJSONObject("representation")
    }
    return null
}

/**
 * Adds an enabled graph of the given type to an existing representation; if the summary has none,
 * nothing is written and no representation is created.
 */
internal fun createGraphObj(chartType: ChartType, summaryObj: JSONObject) {
    try {
        val graphObj = JSONObject()
        graphObj.put("type", chartType)
        graphObj.put("enabled", true)
        val representationObj = hasRepresentation(summaryObj)
        representationObj?.put("graph", graphObj)
    } catch (e: JSONException) {
        LoggerUtil.logException(e)
        AppticsUtil.trackUnHandledException(e)
    }
}

/**
 * Only the sections asked for are added, so a null chart type with both flags false yields an
 * empty object; for example, (BarChart, false, true) gives graph and table entries but no stats
 * key.
 */
internal fun createRepresentationObj(
    chartType: ChartType?,
    isStatsEnabled: Boolean,
    isTableEnabled: Boolean
): JSONObject {
    val repObj = JSONObject()
    try {
        if (chartType != null) {
            val graphObj = JSONObject()
            graphObj.put("type", chartType)
            graphObj.put("enabled", true)
            repObj.put("graph", graphObj)
        }
        if (isStatsEnabled) {
            val statsObj = JSONObject()
            statsObj.put("enabled", true)
            repObj.put("stats", statsObj)
        }
        if (isTableEnabled) {
            val tableObj = JSONObject()
            tableObj.put("enabled", true)
            repObj.put("table", tableObj)
        }

    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
    return repObj
}

/**
 * Replaces any existing representation on the summary with a freshly built one, so its earlier
 * graph, table or stats settings are discarded.
 */
internal fun createRepresentationObj(
    summaryObj: JSONObject,
    chartType: ChartType,
    isStatsEnabled: Boolean,
    isTableEnabled: Boolean
) {
    try {

        summaryObj.put(
            "representation",
            createRepresentationObj(chartType, isStatsEnabled, isTableEnabled)
        )
    } catch (e: JSONException) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
}


/**
 * Stores the given object as the representation as it is; with org.json, putting a null value
 * removes the "representation" key rather than storing null.
 */
internal fun createRepresentationObj(
    responseObj: JSONObject,
    repObj: JSONObject?,
) {
    try {
        responseObj.put("representation", repObj)
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
}

/**
 * Returns the graph type as text only when the chart is enabled; a disabled or absent chart yields
 * an empty string. The lookups below find their objects because isChartEnabled has already found a
 * graph object.
 */
internal fun getChartType(summaryObj: JSONObject): String {
    var type = ""
    try {
        if (isChartEnabled(summaryObj)) {
            type = summaryObj.getJSONObject("representation")
                .getJSONObject("graph").optString("type")
        }
    } catch (e: JSONException) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
    return type
}

/**
 * A chart counts as enabled only when "graph" is a JSON object whose "enabled" flag reads true; a
 * missing flag or a non-object graph gives false. isTableEnabled and isStatsEnabled apply the same
 * rule to "table" and "stats".
 */
internal fun isChartEnabled(summaryObj: JSONObject):Boolean {
    try {
        val representationObj = hasRepresentation(summaryObj)
        return if (representationObj!=null && representationObj.has("graph")) {
            val graphObj = representationObj.optJSONObject("graph")
            graphObj?.optBoolean("enabled") ?: false
        } else {
            false
        }
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
    return false
}

internal fun  isTableEnabled(summaryObj: JSONObject): Boolean {
    try {
        val representationObj = hasRepresentation(summaryObj)
        return if (representationObj!=null && representationObj.has("table")) {
            val tableObj = representationObj.optJSONObject("table")
            tableObj?.optBoolean("enabled") ?: false
        } else {
            false
        }
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
    return false
}

internal fun  isStatsEnabled(summaryObj: JSONObject):Boolean {
    try {
        val representationObj = hasRepresentation(summaryObj)
        return if (representationObj!=null && representationObj.has("stats")) {
            val statsObj = representationObj.optJSONObject("stats")
            statsObj?.optBoolean("enabled") ?: false
        } else {
            false
        }
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
    return false
}

/**
 * Serialises the full [CustomizeChartUiState] into a representation payload
 * holding the graph, table, stats and display settings.
 */
fun buildFullRepresentationPayload(state: CustomizeChartUiState): JSONObject {
    // Keys are added only in the final block, after the graph is built, so an exception before
    // that block returns an empty object and one inside it returns the keys added so far.
    val json = JSONObject()
    try {
        // Per-chart lambdas decide whether each axis bound may be edited for the current
        // dimension, chart type, metrics and scale; when no lambda is supplied, the shared
        // axisMinMaxEditable flag applies.
        val axisMinAllowed = state.chartCustomization.axisMinEditableFor?.invoke(
            state.dimension,
            state.chartType,
            state.metrics,
            state.axisScale,
        ) ?: state.chartCustomization.axisMinMaxEditable
        val axisMaxAllowed = state.chartCustomization.axisMaxEditableFor?.invoke(
            state.dimension,
            state.chartType,
            state.metrics,
            state.axisScale,
        ) ?: state.chartCustomization.axisMinMaxEditable
        // Passed to both bound validators below; defaults to false when the customization provides
        // no rule.
        val oneSidedValidation = state.chartCustomization.oneSidedAxisValidationFor
            ?.invoke(state.dimension, state.chartType, state.metrics) ?: false
        val axisObj = JSONObject().apply {
            put("scale", state.axisScale)
            // A bound is written only when editing is allowed, the text is non-blank and the
            // validator reports no error, so an empty or invalid entry leaves minRange or maxRange
            // out of the payload.
            if (axisMinAllowed && state.axisMin.isNotBlank() && axisMinError(
                    state.axisMin, state.chartCustomization, state.axisMinLimit,
                    state.axisMaxLimit, oneSidedValidation,
                ) == null
            ) put("minRange", state.axisMin)
            if (axisMaxAllowed && state.axisMax.isNotBlank() && axisMaxError(
                    state.axisMax, state.chartCustomization, state.axisMinLimit,
                    state.axisMaxLimit, oneSidedValidation,
                ) == null
            ) put("maxRange", state.axisMax)
        }
        val graphObj = JSONObject().apply {
            // A fixed chart type from the customization overrides the user's selection.
            put("type", state.chartCustomization.fixedChartType ?: state.chartType)
            put("enabled", state.showChart)
            put("axis", axisObj)
            put("dataLabel", state.dataInChart)
            put("graphData", JSONObject().apply {
                put("enabled", state.dataInChart)
                put("position", "top")
            })
            put("legend", JSONObject().apply {
                put("enabled", state.showLegend)
                put("position", state.legendPosition)
            })
            put("depth", state.metrics)
            // Minimal payloads omit notScrollable and hideOverallMetrics; transpose is included
            // only where the customization marks it applicable.
            if (!state.chartCustomization.minimalSavePayload) put("notScrollable", !state.chartFitIntoScreen)
            if (state.chartCustomization.transposeApplicable) put("transpose", state.transpose)
        }
        json.apply {
            put("graph", graphObj)
            put("table", JSONObject().apply {
                put("enabled", state.dataTable)
                put("responseChart", JSONObject().apply {
                    // The percentage bar is reported enabled only while the data table itself is
                    // on.
                    put("enabled", state.dataTable && state.percentageBar)
                })
            })
            put("stats", JSONObject().apply {
                put("enabled", state.statsTable)
            })
            // stats and scoreStats both mirror the single statsTable toggle.
            put("scoreStats", JSONObject().apply {
                put("enabled", state.statsTable)
            })
            put("hideEmptyLabel", state.hideUnselectedRows)
            put("hideEmptyColumnLabel", state.hideUnselectedColumns)
            if (!state.chartCustomization.minimalSavePayload) put("hideOverallMetrics", state.hideOverallMetrics)
            // outOfScale is written only when the customization defines out-of-scale options.
            if (state.chartCustomization.outOfScaleOptions != null) put(
                "outOfScale",
                state.outOfScale,
            )
            put("decimalValue", state.decimalValue)
            put("sortLabel", state.sortLabel)
            put("dimension", state.dimension.toString())
        }
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
    return json
}

/**
 * True when the summary has no enabled chart, which signals that a default representation should
 * be applied.
 */
internal fun isDefRepresentationReq(summaryObj: JSONObject): Boolean {
    return try {
        !isChartEnabled(summaryObj)
    } catch (e: Exception) {
        false
    }
}
