/*
 * Holds one respondent variable's summary as read from JSON, with both Gson and
 * kotlinx.serialization annotations, and converts it into the domain RespondentVariable through
 * toRespondentVariable.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.RespondentVariable
import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization, a missing key takes the default shown, such as false, zero, an
 * empty string or list, or an empty nested DTO.
 */
@Serializable
data class RespondentVariableDto(
    @SerializedName("defaultStatsEnabled")
    val defaultStatsEnabled: Boolean = false,
    @SerializedName("fields")
    val fields: List<FieldDto> = emptyList(),
    @SerializedName("id")
    val id: String = "",
    @SerializedName("options")
    val options: List<OptionDto> = emptyList(),
    @SerializedName("resCount")
    val resCount: Int = 0,
    @SerializedName("stats")
    val stats: StatsDto = StatsDto(),
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("representation")
    val representation: RepresentationDto = RepresentationDto()

) {
    /**
     * Fields map one by one, options go through OptionDto.toOptionList as a whole list, and the
     * nested DTOs use their own converters.
     */
    fun toRespondentVariable(): RespondentVariable {
        return RespondentVariable(
            _defaultStatsEnabled = defaultStatsEnabled,
            _fields = fields.map { it.toField() },
            _id = id,
            _options = OptionDto.toOptionList(options),
            _resCount = resCount,
            _stats = stats.toStats(),
            msg = msg,
            _representation = representation.toRepresentation()
        )
    }
}
