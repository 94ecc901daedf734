/*
 * Holds one answered field of an individual response, its answer text and field id, and maps it to
 * the domain Field.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.Field
import kotlinx.serialization.Serializable

@Serializable
data class FieldDto(
    @SerializedName("answer")
    val answer : String = "",
    @SerializedName("id")
    val id : String = ""
){
    fun toField(): Field {
        // Answer is passed first, then id.
        return Field(answer,id)
    }
}
