/*
 * Models one response note as read from the remote API, with each field tied to its JSON key for
 * Gson and the class also marked for kotlinx serialization, then turns it into the domain
 * ResponseNote.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import kotlinx.serialization.Serializable

/**
 * Under kotlinx serialization, a key missing from the input takes its empty-string default.
 */
@Serializable
data class ResponseNotesDto(
    @SerializedName("modifiedTime")
    val modifiedTime:String = "",
    @SerializedName("ownerName")
    val ownerName:String = "",
    @SerializedName("createdTime")
    val createdTime:String = "",
    @SerializedName("ownerZuid")
    val ownerZuid:String = "",
    @SerializedName("id")
    val id:String = "",
    @SerializedName("title")
    val title:String = "",
    @SerializedName("message")
    val message:String = ""
){
    /**
     * Copies all seven fields by name without formatting or checks, so empty values pass through
     * unchanged.
     */
    fun toResponseNote(): ResponseNote {
        return ResponseNote(
            id = id,
            title = title,
            message = message,
            ownerName = ownerName,
            ownerZuid = ownerZuid,
            createdTime = createdTime,
            modifiedTime = modifiedTime
        )
    }
}
