/*
 * Holds the total, mean, median and variance of a field as read from a remote response, and turns
 * them into a FieldStats model that never carries a null.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.FieldStats
import kotlinx.serialization.Serializable

@Serializable
data class FieldStatsDto(
    @SerializedName("total")
    val total: Double? = 0.0,
    @SerializedName("mean")
    val mean : Double? = 0.0,
    @SerializedName("median")
    val median : Double? = 0.0,
    @SerializedName("variance")
    val variance : Double? = 0.0,
){
    /**
     * Each null value becomes 0.0. Arguments go by position, so their order must match FieldStats.
     */
    fun toFieldStats() : FieldStats{
        return FieldStats(
            total ?: 0.0,
            mean ?: 0.0,
            median ?: 0.0,
            variance ?: 0.0
        )
    }
}
