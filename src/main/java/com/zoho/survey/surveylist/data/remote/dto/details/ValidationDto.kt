/*
 * Holds one validation rule parsed from JSON and turns it into the domain Validation model.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Validation
import kotlinx.serialization.Serializable

@Serializable
data class ValidationDto(
    @SerializedName("condition")
    val condition: String? = "",
    @SerializedName("errorMsg")
    val errorMsg: String? = "",
    @SerializedName("format")
    val format: String? = "",
    @SerializedName("type")
    val type: String?
) {
    /**
     * Each null field becomes an empty string, so a payload with an explicit JSON null for
     * condition or type still gives a Validation with no nulls.
     */
    fun toValidation(): Validation {
        return Validation(
            condition = condition ?: "",
            errorMsg = errorMsg ?: "",
            format = format ?: "",
            type = type ?: ""
        )
    }
}
