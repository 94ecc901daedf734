/*
 * Holds MaxDiff statistics from the summary response as two nested DTOs, each defaulting to its
 * own empty instance, and turns them into the domain MaxDiffStats.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.MaxDiffStats
import kotlinx.serialization.Serializable

@Serializable
data class MaxDiffStatsDto(
    @SerializedName("countingAnalysis") val countingAnalysis: CountingAnalysisDto = CountingAnalysisDto(),
    @SerializedName("preferenceShare") val preferenceShare: PreferenceShareDto = PreferenceShareDto()
){
    /**
     * Calls each nested DTO's own mapper, so an absent section still maps from its default.
     */
    fun toMaxDiffStats(): MaxDiffStats {
        return MaxDiffStats(
            countingAnalysis = countingAnalysis.toCountingAnalysis(),
            preferenceShare = preferenceShare.toPreferenceShare()
        )
    }
}
