/*
 * Holds one respondent variable decoded from a remote response and maps it to the domain
 * RespondentVariable, converting each nested FieldDto through toField.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.RespondentVariable
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization fills an absent key with an empty list,
 * an empty id or a false flag.
 */
@Serializable
data class RespondentVariableDto(
    @SerializedName("fields")
    val fields: List<FieldDto> = emptyList(),
    @SerializedName("id")
    val id: String = "",
    @SerializedName("notApplicableEnabled")
    val notApplicableEnabled: Boolean = false,
    @SerializedName("skippedByLogic")
    val skippedByLogic: Boolean = false
){
    /**
     * Keeps the fields in their original order and copies the id and both flags unchanged; an
     * empty fields list gives an empty list.
     */
    fun toRespondentVariable(): RespondentVariable{
        return RespondentVariable(
            fields =  fields.map { it.toField() },
            id = id,
            notApplicableEnabled = notApplicableEnabled,
            skippedByLogic = skippedByLogic

        )
    }
}
