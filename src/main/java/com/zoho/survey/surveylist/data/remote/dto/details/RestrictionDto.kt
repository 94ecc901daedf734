/*
 * Maps a survey's response restrictions from a remote payload into the domain Restriction model,
 * turning each null field into false, an empty string or zero.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Restriction
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a default, so a payload with a missing or null key still decodes,
 * and toRestriction resolves the nulls.
 */
@Serializable
data class RestrictionDto(
    @SerializedName("anonymousResponse")
    val anonymousResponse: Boolean? = false,
    @SerializedName("collectGeoLocation")
    val collectGeoLocation: Boolean? = false,
    @SerializedName("collectsIp")
    val collectsIp: Boolean? = false,
    @SerializedName("cutOffDate")
    val cutOffDate: String? = "",
    @SerializedName("maximumResponseCount")
    val maximumResponseCount: Int? = 0,
    @SerializedName("timeZone")
    val timeZone: String? = ""
) {
    fun toRestriction(): Restriction {
        // Arguments are positional, so their order must match Restriction's constructor; for
        // example, a null maximumResponseCount becomes 0.
        return Restriction(
            anonymousResponse ?: false,
            collectGeoLocation ?: false,
            collectsIp ?: false,
            cutOffDate ?: "",
            maximumResponseCount ?: 0,
            timeZone ?: ""
        )
    }
}
