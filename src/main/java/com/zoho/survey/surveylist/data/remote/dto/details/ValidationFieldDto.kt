/*
 * Holds validation settings parsed from JSON, such as allowed extensions and a file count limit,
 * and turns them into the domain ValidationField model.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.ValidationField
import kotlinx.serialization.Serializable

@Serializable
data class ValidationFieldDto(
    @SerializedName("fileExtensions")
    val fileExtensions: String? = "",
    @SerializedName("format")
    val format: String? = "",
    @SerializedName("maximumAllowedFiles")
    val maximumAllowedFiles: Int? = 0,
    @SerializedName("type")
    val type: String? = ""
) {
    /**
     * Null strings become empty strings and a null maximumAllowedFiles becomes 0, so a JSON null
     * for that count ends up the same as an explicit 0 in the domain model.
     */
    fun toValidationField(): ValidationField {
        return ValidationField(
            fileExtensions = fileExtensions ?: "",
            format = format ?: "",
            maximumAllowedFiles = maximumAllowedFiles ?: 0,
            type = type ?: ""
        )
    }
}
