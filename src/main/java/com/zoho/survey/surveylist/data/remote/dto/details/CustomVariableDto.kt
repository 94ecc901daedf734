/*
 * Holds one custom variable from the survey detail response and turns it into the domain
 * CustomVariable. The JSON id goes to questionId and the JSON type to questionType, and both
 * mapping methods build the same object.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.CustomVariable
import kotlinx.serialization.Serializable

/**
 * A survey's custom variable; nulls become empty strings.
 */
@Serializable
data class CustomVariableDto(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("label")
    val label: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("type")
    val type: String? = ""
) {
    fun toCustomVariable() = CustomVariable(
        label = label.orEmpty(),
        name = name.orEmpty(),
        questionId = id.orEmpty(),
        questionType = type.orEmpty()
    )

    // The report forms read the same variable.
    fun toCustomVariableDetail() = toCustomVariable()
}
