/*
 * Holds the column answers for one field of a filling response, read from the JSON keys "response"
 * and "fieldId".
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.ColumnTextResponse
import kotlinx.serialization.Serializable

/**
 * Both properties have defaults, so a payload without these keys yields an empty list and an empty
 * id.
 */
@Serializable
data class ColumnResponseDto(
    @SerializedName("response")
    val response: List<ColumnTextResponse> = listOf(),
    @SerializedName("fieldId")
    var responseId: String = "",
)
