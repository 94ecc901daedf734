/*
 * Bundles the settings for a chart limit line: its axis value and label, dashed stroke, text look
 * and marker options.
 */
package com.zoho.survey.common.util.customChart

data class LimitLineOptions(
    val value: Float,
    val label: String,
    val lineWidth: Float,
    val lineColor: Int,
    val dashedLineLength: Float,
    val dashedSpaceLength: Float,
    val dashedPhase: Float,
    val textSize: Float,
    val textColor: Int,
    val markerFillColor: Int,
    val markerType: String,
    val markerFillAlpha: Int,
    val isCustomMarkerRenderer: Boolean
)
