/*
 * Holds a respondent variable as read from JSON, with every property nullable, and converts it
 * into the domain RespondentVariable, mapping nested field and option DTOs through their own
 * converters.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.RespondentVariable
import kotlinx.serialization.Serializable

@Serializable
data class RespondentVariableDto(
    @SerializedName("fields")
    val fields: List<FieldDto>? = emptyList(),
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("label")
    val label: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("options")
    val options: List<OptionDto>? = emptyList(),
    @SerializedName("trashed")
    val trashed: Boolean? = false,
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("uniqueOrder")
    val uniqueOrder: String? = ""
) {

    fun toRespondentVariable(): RespondentVariable {
        // Each null is replaced by an empty string, an empty list or false, so a payload without
        // "type" gives _type "" and the domain model never receives null.
        return RespondentVariable(
            _fields = fields?.map { it.toField() } ?: emptyList(),
            _id = id ?: "",
            label = label ?: "",
            name  = name ?: "",
            _options = options?.map { it.toOption() } ?: emptyList(),
            _trashed = trashed ?: false,
            _type = type ?: "",
            _uniqueOrder = uniqueOrder ?: ""
        )
    }
}
