/*
 * Gson maps id and two flags; every parameter has a default, so Kotlin provides a no-arg
 * constructor and absent flags stay false.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

data class CustomVariable(
    @SerializedName("id") val id: String = "",
    @SerializedName("notApplicableEnabled") val notApplicableEnabled: Boolean = false,
    @SerializedName("skippedByLogic") val skippedByLogic: Boolean = false
)
