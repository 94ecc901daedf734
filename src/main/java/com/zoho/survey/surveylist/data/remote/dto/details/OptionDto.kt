/*
 * Holds one option's id and text from the server and converts it into either the domain Option or
 * a QuestionOptionDto.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Option
import kotlinx.serialization.Serializable

@Serializable
data class OptionDto (
    @SerializedName("id") val id: String? = "",
    @SerializedName("msg") val msg: String?,
) {
    /**
     * A null id or msg becomes an empty string, so neither converter hands out nulls.
     */
    fun toOption(): Option {
        return Option(
            _id = id ?: "",
            _msg = msg ?: ""
        )
    }

    fun toQuestionOptionDto(): QuestionOptionDto {
        return QuestionOptionDto(
            id = id ?: "",
            msg = msg ?: ""
        )
    }
}
