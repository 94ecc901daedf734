/*
 * Carries one column's id and answer text from JSON and maps them unchanged to the domain Column.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.Column
import kotlinx.serialization.Serializable

@Serializable
data class ColumnDto(
    @SerializedName("answer")
    val answer: String = "",
    @SerializedName("id")
    val id: String = ""
) {
    /**
     * Copies both strings as they are, with no checks or trimming.
     */
    fun toColumn(): Column {
        return Column(

            answer = answer,
            id = id
        )
    }
}
