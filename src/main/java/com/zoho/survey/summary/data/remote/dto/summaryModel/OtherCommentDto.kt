/*
 * Carries a resCount from a remote summary response, zero when absent, and copies it unchanged
 * into the domain OtherComment.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.OtherComment
import kotlinx.serialization.Serializable

@Serializable
data class OtherCommentDto(
    @SerializedName("resCount")
    val resCount: Int = 0
){
    fun toOtherComment(): OtherComment {
        return OtherComment(resCount = resCount)
    }
}
