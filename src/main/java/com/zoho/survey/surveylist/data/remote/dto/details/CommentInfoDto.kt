/*
 * Holds the optional display logic of a comment, read from JSON, and converts it to the domain
 * CommentInfo.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.CommentInfo
import kotlinx.serialization.Serializable

@Serializable
data class CommentInfoDto(
    @SerializedName("displayLogic")
    val displayLogic: DisplayLogicDto? = null
) {
    /**
     * When displayLogic is absent, the result keeps it null instead of building a default.
     */
    fun toCommentInfo(): CommentInfo {
        return CommentInfo(
            displayLogic = displayLogic?.toDisplayLogic(),
        )
    }
}
