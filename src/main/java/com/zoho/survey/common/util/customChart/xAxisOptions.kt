/*
 * Holds x-axis chart settings as one immutable value; none has a default, so all sixteen must be
 * passed.
 */
package com.zoho.survey.common.util.customChart

/**
 * As a data class, copy can change one setting and keep the rest, and equal settings compare
 * equal.
 */
data class xAxisOptions(
    val scaleType: String,
    val position: String,
    val drawGridLines: Boolean,
    val granularity: Float,
    val granularityEnabled: Boolean,
    val labelCount: Int,
    val labelCountType: String,
    val maxTickHeight: Float,
    val maxTickWidth: Float,
    val avoidFirstLastClipping: Boolean,
    val inverted: Boolean,
    val labelRotationAngle: Float,
    val axisTitle: String,
    val axisLineColor: Int,
    val gridColor: Int,
    val textColor: Int
)
