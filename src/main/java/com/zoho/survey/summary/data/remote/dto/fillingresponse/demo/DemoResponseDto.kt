/*
 * Groups one submission's field answers under its response id and converts the whole set to the
 * domain DemoResponse.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.demo

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoResponse
import kotlinx.serialization.Serializable

@Serializable
data class DemoResponseDto(
    @SerializedName("response")
    val response: List<DemoFieldResponseDto> = emptyList(),
    @SerializedName("responseId")
    var responseId: String = ""
) {
    fun toDemoResponse(): DemoResponse {
        // Fields are converted in list order, so an empty list gives an empty domain list.
        return DemoResponse(response = response.map { it.toTextResponseField() },
            responseId = responseId)
    }
}
