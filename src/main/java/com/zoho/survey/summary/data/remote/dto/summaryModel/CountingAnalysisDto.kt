/*
 * Holds the counting analysis from a summary response, made of stats, rows and a representation,
 * and converts it to the domain CountingAnalysis.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.CountingAnalysis
import kotlinx.serialization.Serializable

@Serializable
data class CountingAnalysisDto(
    @SerializedName("stats") val stats: StatsDto = StatsDto(),
    @SerializedName("rows") val rows: List<RowDto> = listOf(),
    @SerializedName("representation") val representation: RepresentationDto = RepresentationDto()
) {
    /**
     * Each nested DTO converts itself; rows are mapped one by one in their original order, and an
     * empty list gives an empty list.
     */
    fun toCountingAnalysis(): CountingAnalysis {
        return CountingAnalysis(
            stats = stats.toStats(),
            rows = rows.map { it.toRow() },
            representation = representation.toRepresentation()
        )
    }
}
