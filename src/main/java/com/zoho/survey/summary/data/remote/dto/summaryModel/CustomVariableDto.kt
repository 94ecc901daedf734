/*
 * Carries one custom variable from the survey summary response and turns it into the domain
 * CustomVariable. Every field has a default, so keys missing from the JSON still give a usable
 * object.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.CustomVariable
import com.zoho.survey.summary.domain.model.summary.Stats
import kotlinx.serialization.Serializable

@Serializable
data class CustomVariableDto(
    @SerializedName("defaultStatsEnabled")
    val defaultStatsEnabled: Boolean = false,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("options")
    val options: List<OptionDto> = listOf(),
    @SerializedName("resCount")
    val resCount: Int = 0,
    @SerializedName("stats")
    val stats: StatsDto = StatsDto(),
) {
    /**
     * Builds the domain object field by field. Options are converted one by one and keep their
     * order, and stats goes through its own converter.
     */
    fun toCustomVariable(): CustomVariable {
        return CustomVariable(
            _defaultStatsEnabled = defaultStatsEnabled,
            _id = id,
            _options = options.map { it.toOption() },
            _resCount = resCount,
            _stats = stats.toStats(),
        )
    }
}
