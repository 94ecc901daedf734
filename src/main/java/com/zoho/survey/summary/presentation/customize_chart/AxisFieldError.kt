/*
 * Holds a message resource id paired with a numeric limit.
 */
package com.zoho.survey.summary.presentation.customize_chart

data class AxisFieldError(
    val messageRes: Int,
    val limit: Int,
)
