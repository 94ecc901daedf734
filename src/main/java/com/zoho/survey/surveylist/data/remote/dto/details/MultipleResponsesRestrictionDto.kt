/*
 * Carries the multiple-response restriction settings from a remote response and converts them into
 * a MultipleResponsesRestriction model whose three fields are never null.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.MultipleResponsesRestriction
import kotlinx.serialization.Serializable

@Serializable
data class MultipleResponsesRestrictionDto(
    @SerializedName("dontAllowWithoutEmailInvitation")
    val dontAllowWithoutEmailInvitation: Boolean? = false,
    @SerializedName("multipleResponse")
    val multipleResponse : String? = "",
    @SerializedName("updateResponseType")
    val updateResponseType : String?,
){
    /**
     * A null flag becomes false and a null text field gets its fallback text. Arguments go by
     * position, so their order must match the model's constructor.
     */
    fun toMultipleResponsesRestriction() : MultipleResponsesRestriction{
        return MultipleResponsesRestriction(
            dontAllowWithoutEmailInvitation ?: false,
            multipleResponse ?: "",
            updateResponseType ?: ""
        )
    }
}
