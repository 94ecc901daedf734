/*
 * Holds the statistics block of a survey summary response and converts it to the domain Stats
 * model, keeping numeric values as strings and mapping nested max, min and range objects through
 * their own converters.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Stats
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an absent key becomes an empty string or empty nested object,
 * except total, which falls back to "0".
 */
@Serializable
data class StatsDto(
    @SerializedName("max")
    val max: MaxDto = MaxDto(),
    @SerializedName("mean")
    val mean: String = "",
    @SerializedName("median")
    val median: String = "",
    @SerializedName("min")
    val min: MinDto = MinDto(),
    @SerializedName("range")
    val range: RangeDto = RangeDto(),
    @SerializedName("standardDeviation")
    val standardDeviation: String = "",
    @SerializedName("total")
    val total: String = "0",
    @SerializedName("variance")
    val variance: String = ""
) {
    /**
     * Passes string values through unchanged.
     */
    fun toStats(): Stats {
        return Stats(
            max = max.toMax(),
            mean = mean,
            median = median,
            min = min.toMin(),
            range = range.toRange(),
            standardDeviation = standardDeviation,
            total = total,
            variance = variance
        )
    }
}
