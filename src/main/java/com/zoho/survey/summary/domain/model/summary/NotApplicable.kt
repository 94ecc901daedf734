/*
 * Holds a count, float percentage, order and integer value, all zero by default.
 */
package com.zoho.survey.summary.domain.model.summary

import androidx.annotation.Keep

@Keep
data class NotApplicable(
    val resCount: Int = 0,
    val resPercentage: Float = 0f,
    val seqOrder: Int = 0,
    val value: Int = 0
)
