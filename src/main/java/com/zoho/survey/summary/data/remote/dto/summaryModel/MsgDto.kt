/*
 * Carries one language-tagged message from the remote summary payload and converts it into the
 * domain Msg model.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Msg
import kotlinx.serialization.Serializable

@Serializable
data class MsgDto(
    @SerializedName("lang")
    val lang: String = "",
    @SerializedName("msg")
    val msg: String = "",
) {
    /**
     * Both strings pass through unchanged.
     */
    fun toMsg(): Msg {
        return Msg(
            lang = lang,
            msg = msg
        )
    }
}
