/*
 * Maps the nullable Gson/kotlinx visibility payload to the domain Visibility model, turning a
 * missing type into an empty string.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Visibility
import kotlinx.serialization.Serializable

@Serializable
data class VisibilityDto(
    @SerializedName("type")
    val type: String? = ""
) {
    fun toVisibility(): Visibility {
        return Visibility(
            type = type ?: ""
        )
    }
}
