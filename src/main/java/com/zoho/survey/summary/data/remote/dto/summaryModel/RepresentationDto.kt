/*
 * Reads one summary representation from JSON and turns it into the domain Representation. The
 * nested graph, labels, stats, score stats and table parts are converted by their own DTO mappers.
 * Scalar flags and counts pass through unchanged.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Graph
import com.zoho.survey.summary.domain.model.summary.Labels
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.model.summary.RepresentationStats
import com.zoho.survey.summary.domain.model.summary.ScoreStats
import com.zoho.survey.summary.domain.model.summary.Table
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key keeps its default: dimension becomes 2, sortLabel
 * becomes empty and every flag becomes false. Each serialized name matches its property name.
 */
@Serializable
data class RepresentationDto(
    @SerializedName("decimalValue")
    val decimalValue: Int = 0,
    @SerializedName("graph")
    val graph: GraphDto = GraphDto(),
    @SerializedName("hideEmptyLabel")
    val hideEmptyLabel: Boolean = false,
    @SerializedName("hideEmptyColumnLabel")
    val hideEmptyColumnLabel: Boolean = false,
    @SerializedName("dimension")
    val dimension: Int = 2,
    @SerializedName("labels")
    val labels: LabelsDto = LabelsDto(),
    @SerializedName("sortLabel")
    val sortLabel: String = "",
    @SerializedName("stats")
    val stats: RepresentationStatsDto = RepresentationStatsDto(),
    @SerializedName("scoreStats")
    val scoreStats: ScoreStatsDto = ScoreStatsDto(),
    @SerializedName("table")
    val table: TableDto = TableDto(),
    @SerializedName("hideOverallMetrics")
    val hideOverallMetrics: Boolean = false,
    @SerializedName("outOfScale")
    val outOfScale: Int = 0
) {
    /**
     * Builds a new domain object on each call and leaves this DTO unchanged.
     */
    fun toRepresentation(): Representation {
        // Arguments are passed by name, so their order need not match the Representation
        // constructor.
        return Representation(
            decimalValue = decimalValue,
            graph = graph.toGraph(),
            hideEmptyLabel = hideEmptyLabel,
            hideEmptyColumnLabel = hideEmptyColumnLabel,
            labels = labels.toLabels(),
            sortLabel = sortLabel,
            stats = stats.toRepresentationStats(),
            scoreStats = scoreStats.toScoreStats(),
            table = table.toTable(),
            dimension = dimension,
            hideOverallMetrics = hideOverallMetrics,
            outOfScale = outOfScale
        )
    }
}
