/*
 * Holds display settings for a summary, each with a default value.
 */
package com.zoho.survey.summary.domain.model.summary

/**
 * Nested parts default to their own empty instances, so no argument is required.
 */
data class Representation(
    val decimalValue: Int = 0,
    val graph: Graph = Graph(),
    val hideEmptyLabel: Boolean = false,
    val hideEmptyColumnLabel: Boolean = false,
    val dimension: Int = 2,
    val labels: Labels = Labels(),
    val sortLabel: String = "",
    val stats: RepresentationStats = RepresentationStats(),
    val scoreStats: ScoreStats = ScoreStats(),
    val table: Table = Table(),
    val hideOverallMetrics: Boolean = false,
    val outOfScale: Int = 0
)
