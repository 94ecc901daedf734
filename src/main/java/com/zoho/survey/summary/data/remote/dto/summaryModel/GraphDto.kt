/*
 * Holds chart settings read from JSON, with each field falling back to false, an empty string or a
 * default nested DTO when its key is absent, and turns them into the domain Graph.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Graph
import kotlinx.serialization.Serializable

@Serializable
data class GraphDto(
    @SerializedName("axis")
    val axis: AxisDto = AxisDto(),
    @SerializedName("dataLabel")
    val dataLabel: Boolean = false,
    @SerializedName("depth")
    val depth: String = "",
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("graphData")
    val graphData: GraphDataDto = GraphDataDto(),
    @SerializedName("legend")
    val legend: LegendDto = LegendDto(),
    @SerializedName("notScrollable")
    val notScrollable: Boolean = false,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("transpose")
    val transpose: Boolean = false
){
    /**
     * The nested axis, graph data and legend DTOs go through their own mappers, while the four
     * flags and two strings are copied unchanged.
     */
    fun toGraph(): Graph{
        return Graph(
            axis = axis.toAxis(),
            dataLabel = dataLabel,
            depth = depth,
            enabled = enabled,
            graphData = graphData.toGraphData(),
            legend = legend.toLegend(),
            notScrollable = notScrollable,
            type = type,
            transpose = transpose
        )
    }
}
