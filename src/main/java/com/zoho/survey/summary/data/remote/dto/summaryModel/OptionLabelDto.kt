/*
 * Holds one option label from a remote summary response, defaulting each absent field, and maps it
 * to the domain OptionLabel.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.OptionLabel
import kotlinx.serialization.Serializable

@Serializable
data class OptionLabelDto(
    @SerializedName("color")
    val color: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("msgs")
    val msgs: List<MsgDto> = emptyList(),
    @SerializedName("notApplicable")
    val notApplicable: Boolean = false,
    @SerializedName("otherOption")
    val otherOption: Boolean = false
){
    /**
     * Copies scalar fields unchanged and converts each message with toMsg, keeping list order;
     * empty msgs stay empty.
     */
    fun toOptionLabel(): OptionLabel {
        return OptionLabel(
            color = color,
            id = id,
            msgs = msgs.map { it.toMsg() },
            notApplicable = notApplicable,
            otherOption = otherOption
        )
    }
}
