/*
 * Holds one comment's language and message text from a summary response and copies both fields
 * unchanged into the domain Comment model.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Comment
import kotlinx.serialization.Serializable

@Serializable
data class CommentDto(
    @SerializedName("lang") val lang: String = "",
    @SerializedName("msg") val msg: String = ""
){
    fun toComment(): Comment {
        return Comment(
            lang = lang,
            msg = msg
        )
    }
}
