/*
 * Holds one column as parsed from a remote survey-details response, with every field nullable and
 * defaulted, and maps it to the domain Column, replacing missing values with empty strings, an
 * empty list or zero.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Column
import kotlinx.serialization.Serializable

@Serializable
data class ColumnDto(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("msg")
    val msg: String? = "",
    @SerializedName("options")
    val options: List<OptionDto>? = listOf(),
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("weightage")
    val weightage: Int? = 0
){
    /**
     * An explicit JSON null still overrides the declared defaults, so each field is re-checked
     * here; options are converted one by one through toOption.
     */
    fun toColumn():Column{
        return Column(
            id = id ?: "",
            msg = msg ?: "",
            options = options?.map { it.toOption() } ?: emptyList(),
            type = type ?: "",
            weightage = weightage ?: 0
        )
    }
}
