/*
 * One distribution entry: response count, percentage, order and value, zero by default.
 */
package com.zoho.survey.summary.domain.model.summary

data class DistributionOption(
    val resCount: Int = 0,
    val resPercentage: Double = 0.0,
    val seqOrder: Int = 0,
    val value: Int = 0
)
