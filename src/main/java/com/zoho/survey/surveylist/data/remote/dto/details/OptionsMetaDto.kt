/*
 * Holds the options metadata parsed from JSON and converts it to the domain OptionsMeta.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.OptionsMeta
import kotlinx.serialization.Serializable

@Serializable
data class OptionsMetaDto(
    @SerializedName("representation")
    val representation: RepresentationDto? = null
) {
    /**
     * A missing representation passes through as null instead of failing.
     */
    fun toOptionsMeta() = OptionsMeta(representation?.toRepresentation())
}
