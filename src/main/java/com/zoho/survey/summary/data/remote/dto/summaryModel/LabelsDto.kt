/*
 * Converts the remote representation of a summary's label sets into the domain Labels model,
 * mapping each of its five lists element by element through each entry's own converter.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Labels
import kotlinx.serialization.Serializable

/**
 * Every list defaults to empty, so a payload that omits a key still builds, and that key maps to
 * an empty list.
 */
@Serializable
data class LabelsDto(
    @SerializedName("comments")
    val comments: List<CommentDto> = emptyList(),
    @SerializedName("descriptions")
    val descriptions: List<DescriptionDto> = emptyList(),
    @SerializedName("fieldLabels")
    val fieldLabels: List<FieldLabelDto> = emptyList(),
    @SerializedName("msgs")
    val msgs: List<MsgDto> = emptyList(),
    @SerializedName("optionLabels")
    val optionLabels: List<OptionLabelDto> = emptyList()
){
    fun toLabels(): Labels {
        val comment = comments.map { it.toComment() }
        val description = descriptions.map { it.toDescription() }
        val fieldLabel = fieldLabels.map { it.toFieldLabel() }
        val msg = msgs.map { it.toMsg() }
        val optionLabel = optionLabels.map { it.toOptionLabel() }
        // Arguments are positional, so this order must match the Labels constructor's parameter
        // order.
        return Labels(
            comment,
            description,
            fieldLabel,
            msg,
            optionLabel
        )
    }
}
