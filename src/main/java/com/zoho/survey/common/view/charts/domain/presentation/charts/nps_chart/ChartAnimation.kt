/*
 * Immutable chart animation settings; Default keeps every default, while None only turns animation
 * off, leaving duration and easing unchanged.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

data class ChartAnimation(
    val enabled:    Boolean = true,
    val durationMs: Int     = 800,
    val easing:     ChartEasing = ChartEasing.FastOutSlowIn,
) {
    companion object {
        val Default = ChartAnimation()
        val None    = ChartAnimation(enabled = false)
    }
}
