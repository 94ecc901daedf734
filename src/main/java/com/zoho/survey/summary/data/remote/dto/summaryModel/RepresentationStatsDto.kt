/*
 * Holds the remote summary's "enabled" flag and maps it unchanged into the domain
 * RepresentationStats model.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.RepresentationStats
import kotlinx.serialization.Serializable

/**
 * A missing "enabled" key leaves the flag false.
 */
@Serializable
data class RepresentationStatsDto(
    @SerializedName("enabled")
    val enabled: Boolean = false
) {
    fun toRepresentationStats(): RepresentationStats {
        return RepresentationStats(
            enabled = enabled
        )
    }
}
