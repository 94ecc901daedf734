/*
 * Holds chart settings for a summary; every field has a default, so Graph() builds with no
 * arguments, and only type can be reassigned later.
 */
package com.zoho.survey.summary.domain.model.summary

data class Graph(
    val axis: Axis = Axis(),
    val dataLabel: Boolean = false,
    val depth: String = "",
    val enabled: Boolean = false,
    val graphData: GraphData = GraphData(),
    val legend: Legend = Legend(),
    val notScrollable: Boolean = false,
    var type: String = "",
    val transpose: Boolean = false
)
