/*
 * Represents the answer to one file field: its field and question ids, a URL, and the list of
 * attached files. toFileFieldResponse turns it into the domain FileFieldResponse, converting each
 * nested FileDetailsResponseDto through toFileDetailResponse.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.file

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileFieldResponse
import kotlinx.serialization.Serializable

/**
 * Gson reads questionId from the lowercase key "questionid". kotlinx serialization ignores the
 * Gson annotation and uses the property names, so the two decoders expect different JSON keys for
 * that field.
 */
@Serializable
data class FileFieldResponseDto(
    @SerializedName("response")
    val response:List<FileDetailsResponseDto> = emptyList(),
    @SerializedName("fieldId")
    var fieldId:String ="",
    @SerializedName("questionid")
    var questionId:String ="",
    @SerializedName("url")
    var url:String ="",
){
    fun toFileFieldResponse():FileFieldResponse{
        // The map keeps the files in their JSON order, and an absent list defaults to an empty
        // one.
        return FileFieldResponse(
            response = response.map { it.toFileDetailResponse() },
            fieldId = fieldId,
            questionId = questionId,
            url = url
        )
    }
}
