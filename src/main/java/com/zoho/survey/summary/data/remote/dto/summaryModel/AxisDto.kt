/*
 * Carries one chart axis's scale and range from the summary response into the domain Axis model,
 * copying each value unchanged.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Axis
import kotlinx.serialization.Serializable

/**
 * With Gson, the JSON keys minRange and maxRange fill min and max; a key missing from the JSON
 * leaves its field as an empty string.
 */
@Serializable
data class AxisDto(
    @SerializedName("scale")
    val scale: String = "",
    @SerializedName("minRange")
    val min: String = "",
    @SerializedName("maxRange")
    val max: String = ""
){
    fun toAxis(): Axis {
        return Axis(
            scale = scale,
            min = min,
            max = max
        )
    }
}
