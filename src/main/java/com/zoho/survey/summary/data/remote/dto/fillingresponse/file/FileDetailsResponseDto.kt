/*
 * Holds one file's name, size, URL and id as read from a filling-response payload and copies them
 * unchanged into the domain FileDetailsResponse model.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.file

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileDetailsResponse
import kotlinx.serialization.Serializable

@Serializable
data class FileDetailsResponseDto(
    @SerializedName("name")
    val name:String="",
    @SerializedName("filesize")
    var filesize:String="",
    @SerializedName("url")
    var url:String="",
    @SerializedName("fileid")
    var fileid:String="",
){
    /**
     * Every property defaults to an empty string, so a key missing from the JSON maps to "" rather
     * than failing construction.
     */
    fun toFileDetailResponse():FileDetailsResponse{
        return FileDetailsResponse(
            fileid = fileid,
            name = name,
            url = url,
            filesize = filesize
        )
    }
}
