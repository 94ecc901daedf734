/*
 * Holds one field's text answer from a filling response and maps it to the domain TextResponse
 * with both values copied unchanged.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.TextResponse
import kotlinx.serialization.Serializable

@Serializable
data class TextResponseDto(
    @SerializedName("response")
    val response: String = "",
    @SerializedName("fieldId")
    var responseId: String = "",
){
    /**
     * Empty defaults pass through unchanged, so a missing answer becomes an empty response string
     * rather than null.
     */
    fun toTextResponse(): TextResponse{
        return TextResponse(
            response = response,
            responseId = responseId,
        )
    }
}
