/*
 * Carries one response's file-field answers from the remote payload and converts them to the
 * domain model.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.file

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileResponse
import kotlinx.serialization.Serializable

@Serializable
data class FileResponseDto(
    @SerializedName("response") val response: List<FileFieldResponseDto> = emptyList(),
    @SerializedName("responseId") var responseId: String = ""
){
    /**
     * Converts each field entry in order through toFileFieldResponse and copies responseId
     * unchanged.
     */
    fun toFileResponse(): FileResponse{
        return FileResponse(
            response = response.map { it.toFileFieldResponse() },
            responseId = responseId
        )
    }
}
