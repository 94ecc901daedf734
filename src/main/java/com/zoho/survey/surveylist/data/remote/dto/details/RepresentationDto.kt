/*
 * Holds one representation entry read from JSON, each field nullable with an empty-string default,
 * and maps it to the domain Representation.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Representation
import kotlinx.serialization.Serializable

@Serializable
data class RepresentationDto(
    @SerializedName("emoteSet")
    val emoteSet: String? = "",
    @SerializedName("face")
    val face: String? = "",
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("variant")
    val variant: String? = ""
){
    /**
     * Each null field becomes an empty string, so a null variant maps to variant = "" and the
     * domain object gets no nulls.
     */
    fun toRepresentation(): Representation {
        return Representation(
            emoteSet = emoteSet ?: "",
            face = face ?: "",
            type = type ?: "",
            variant = variant ?: ""
        )
    }
}
