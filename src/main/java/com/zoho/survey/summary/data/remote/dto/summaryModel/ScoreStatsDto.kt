/*
 * Holds the score statistics enabled flag, which is false when absent, for the domain layer.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.ScoreStats
import kotlinx.serialization.Serializable

@Serializable
data class ScoreStatsDto(
    @SerializedName("enabled") val enabled: Boolean = false
) {
    /**
     * Passes the flag unchanged into the domain ScoreStats.
     */
    fun toScoreStats() = ScoreStats(enabled)
}
