/*
 * Holds an option's answer condition and score from the server and maps it to the domain
 * OptionList.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.OptionList
import kotlinx.serialization.Serializable

@Serializable
data class OptionListDto(
    @SerializedName("answerOperator") val answerOperator: Int? = 0,
    @SerializedName("answerScore") val answerScore: Int? = 0,
    @SerializedName("answerValue") val answerValue: String? = "",
    @SerializedName("toAnswerValue") val toAnswerValue: String? = ""
) {
    /**
     * Each null field falls back to 0 or an empty string. For example, a payload holding only
     * answerScore 5 yields operator 0, score 5 and empty answer values.
     */
    fun toOptionList(): OptionList {
        return OptionList(
            answerOperator = answerOperator ?: 0,
            answerScore = answerScore ?: 0,
            answerValue = answerValue ?: "",
            toAnswerValue = toAnswerValue ?: ""
        )
    }
}
