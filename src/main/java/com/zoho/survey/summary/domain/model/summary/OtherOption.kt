/*
 * Pairs a response count with a double percentage, both zero by default.
 */
package com.zoho.survey.summary.domain.model.summary

import androidx.annotation.Keep

@Keep
data class OtherOption(
    val resCount: Int = 0,
    val resPercentage: Double = 0.0
)
