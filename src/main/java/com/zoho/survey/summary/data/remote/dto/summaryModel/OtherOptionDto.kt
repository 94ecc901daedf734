/*
 * Carries the response count and percentage for an other option from decoded data into the domain
 * OtherOption.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.OtherOption
import kotlinx.serialization.Serializable

@Serializable
data class OtherOptionDto(
    @SerializedName("resCount") val resCount: Int = 0,
    @SerializedName("resPercentage") val resPercentage: Double = 0.0
)
{
    fun toOtherOption(): OtherOption
    {
        return OtherOption(
            resCount = resCount,
            resPercentage = resPercentage,
        )
    }
}
