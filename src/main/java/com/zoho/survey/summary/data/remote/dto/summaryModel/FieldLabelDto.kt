/*
 * Holds one field label read from JSON and turns it, together with each of its messages, into the
 * domain FieldLabel.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.FieldLabel
import kotlinx.serialization.Serializable

@Serializable
data class FieldLabelDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("msgs")
    val msgs: List<MsgDto> = emptyList()
) {
    /**
     * Converts each message through its toMsg in list order, so a response with no msgs key gives
     * a label with no messages.
     */
    fun toFieldLabel() = FieldLabel(id, msgs.map { it.toMsg() })
}
