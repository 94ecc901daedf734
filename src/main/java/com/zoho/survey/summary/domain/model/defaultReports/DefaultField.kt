/*
 * One field's default-report figures with its per-option breakdown.
 */
package com.zoho.survey.summary.domain.model.defaultReports

import com.zoho.survey.summary.domain.model.summary.Stats

/**
 * Each property defaults to empty, zero or false when not supplied.
 */
data class DefaultField(
    val defaultStatsEnabled: Boolean = false,
    val id: String = "",
    val options: List<DefaultOption> = listOf(),
    val resCount: Int = 0,
    val resPercentage: Double = 0.0,
    val seqOrder: Int = 0,
    val stats: Stats = Stats()
)
