/*
 * Models a respondent variable within a response: its field values plus the not-applicable and
 * logic-skip flags that Question also carries.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

data class RespondentVariable(
    @SerializedName("fields")
    val fields: List<Field> = listOf(),
    @SerializedName("id")
    val id: String = "",
    @SerializedName("notApplicableEnabled")
    val notApplicableEnabled: Boolean = false,
    @SerializedName("skippedByLogic")
    val skippedByLogic: Boolean = false
)
