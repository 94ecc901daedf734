/*
 * Groups stats, rows and a representation for one counting analysis, all empty by default.
 */
package com.zoho.survey.summary.domain.model.summary

data class CountingAnalysis(
    val stats: Stats = Stats(),
    val rows: List<Row> = emptyList(),
    val representation: Representation = Representation()
)
