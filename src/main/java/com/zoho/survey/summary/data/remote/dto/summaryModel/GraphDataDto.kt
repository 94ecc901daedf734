/*
 * Holds a graph's enabled flag and position as read from JSON and copies both unchanged into the
 * domain GraphData.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.GraphData
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON keep the constructor defaults, so a response without them maps to a
 * disabled graph.
 */
@Serializable
data class GraphDataDto(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("position")
    val position: String = ""
) {
    fun toGraphData() = GraphData(enabled, position)
}
