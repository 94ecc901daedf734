/*
 * Carries one custom-variable entry of an individual response as received from the remote API, and
 * maps it onto the domain CustomVariable.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.CustomVariable
import kotlinx.serialization.Serializable

@Serializable
data class CustomVariableDto(
    @SerializedName("id")
    val id : String = "",
    @SerializedName("notApplicableEnabled")
    val notApplicableEnabled : Boolean = false,
    @SerializedName("skippedByLogic")
    val skippedByLogic : Boolean = false
){
    fun toCustomVariable(): CustomVariable {
        // Arguments are positional, so their order must match the CustomVariable constructor: id,
        // then the two flags.
        return CustomVariable(id,notApplicableEnabled, skippedByLogic)
    }
}
