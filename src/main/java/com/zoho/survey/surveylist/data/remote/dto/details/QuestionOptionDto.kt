/*
 * Holds one question option as deserialized, with every field nullable and defaulted, and maps it
 * to the non-null domain QuestionOption.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.QuestionOption
import kotlinx.serialization.Serializable

@Serializable
data class QuestionOptionDto(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = "",
    @SerializedName("msg")
    val msg: String? = "",
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("weightage")
    val weightage: Int? = 0
) {
    /**
     * An explicit null in the payload still overrides the defaults, so each null becomes an empty
     * string, or 0 for weightage.
     */
    fun toQuestionOption() = QuestionOption(
        id = id ?: "",
        imageUrl = imageUrl ?: "",
        msg = msg ?: "",
        type = type ?: "",
        weightage = weightage ?: 0
    )
}
