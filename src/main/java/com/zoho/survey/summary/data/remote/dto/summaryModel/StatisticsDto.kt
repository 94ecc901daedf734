/*
 * Wraps the max-diff statistics block and maps it into the domain Statistics.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Statistics
import kotlinx.serialization.Serializable

@Serializable
data class StatisticsDto(
    @SerializedName("maxDiffStats") val maxDiffStats: MaxDiffStatsDto = MaxDiffStatsDto()
) {
    /**
     * Delegates nested conversion to the DTO's own mapper, using a default-constructed
     * MaxDiffStatsDto when absent.
     */
    fun toStatistics() = Statistics(maxDiffStats.toMaxDiffStats())
}
