/*
 * Holds one summary field read from JSON and converts it into the domain Field. The scalars are
 * copied across unchanged, while the options and stats go through their own DTO converters.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Field
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an absent key gives false, an empty string, an empty list, zero
 * or a default StatsDto.
 */
@Serializable
data class FieldDto(
    @SerializedName("defaultStatsEnabled")
    val defaultStatsEnabled: Boolean = false,

    @SerializedName("id")
    val id: String = "",

    @SerializedName("options")
    val options: List<OptionDto> = emptyList(),

    @SerializedName("resCount")
    val resCount: Int = 0,

    @SerializedName("resPercentage")
    val resPercentage: Double = 0.0,

    @SerializedName("seqOrder")
    val seqOrder: Int = 0,

    @SerializedName("stats")
    val stats: StatsDto = StatsDto()
) {
    /**
     * Options keep their list order, and empty options give an empty list.
     */
    fun toField(): Field {
        return Field(
            defaultStatsEnabled = defaultStatsEnabled,
            id = id,
            options = options.map { it.toOption() },
            resCount = resCount,
            resPercentage = resPercentage,
            seqOrder = seqOrder,
            stats = stats.toStats()
        )
    }
}
