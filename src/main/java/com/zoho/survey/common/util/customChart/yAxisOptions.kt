/*
 * Holds y-axis chart settings as one immutable value; all twenty-one fields must be passed, as
 * none has a default.
 */
package com.zoho.survey.common.util.customChart

/**
 * Compared with xAxisOptions it adds axisDependency, AxisIndex, spaceTop, isLimitLineEnabled,
 * isTruncateTick and ValueFormatter, drops avoidFirstLastClipping, and spells its scale field
 * ScaleType.
 */
data class yAxisOptions(
    val axisDependency: String,
    val position: String,
    val AxisIndex: Int,
    val drawGridLines: Boolean,
    val ScaleType: String,
    val labelCount: Int,
    val labelCountType: String,
    val spaceTop: Float,
    val labelRotationAngle: Float,
    val isLimitLineEnabled: Boolean,
    val axisTitle: String,
    val maxTickWidth: Float,
    val maxTickHeight: Float,
    val isTruncateTick: Boolean,
    val ValueFormatter: String,
    val axisLineColor: Int,
    val gridColor: Int,
    val textColor: Int,
    val inverted: Boolean,
    val granularity: Float,
    val granularityEnabled: Boolean
)
