/*
 * Carries one field's answer from the remote payload, and missing keys default to empty strings.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.demo

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoFieldResponse
import kotlinx.serialization.Serializable

@Serializable
data class DemoFieldResponseDto(
    @SerializedName("response")
    val response: String = "",
    @SerializedName("fieldId")
    var fieldId: String = ""
) {
    /**
     * Both values are copied unchanged into the domain model, with no validation or trimming.
     */
    fun toTextResponseField(): DemoFieldResponse {
        return DemoFieldResponse(
            response = response,
            fieldId = fieldId
        )
    }
}
