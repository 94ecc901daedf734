/*
 * Per-option counts, order, message and value, each defaulting to zero or empty.
 */
package com.zoho.survey.summary.domain.model.defaultReports

data class DefaultOption(
    val id: String = "",
    val resCount: Int = 0,
    val resPercentage: Double = 0.0,
    val seqOrder: Int = 0,
    val msg: String = "",
    val value: Int = 0
)
