/*
 * Mutable builder whose build() copies its three settings into an immutable ChartAnimation;
 * defaults match ChartAnimation's own.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

class AnimationBuilder {
    var enabled:    Boolean      = true
    var durationMs: Int          = 800
    var easing:     ChartEasing  = ChartEasing.FastOutSlowIn

    fun build(): ChartAnimation = ChartAnimation(
        enabled    = enabled,
        durationMs = durationMs,
        easing     = easing,
    )
}
