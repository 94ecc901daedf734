/*
 * Carries one score option entry parsed from a remote response and maps it to the domain
 * ScoreOption type.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.ScoreOption
import kotlinx.serialization.Serializable

@Serializable
data class ScoreOptionDto(
    @SerializedName("answerOperator")
    val answerOperator: Int? = 0,
    @SerializedName("answerScore")
    val answerScore: Int? = 0,
    @SerializedName("answerValue")
    val answerValue: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("score")
    val score: Int? = 0
) {
    /**
     * Each nullable field falls back to 0 or an empty string; for example, a null answerScore
     * becomes 0, so the returned ScoreOption holds only non-null values.
     */
    fun toScoreOption(): ScoreOption {
        return ScoreOption(
            answerOperator = answerOperator ?: 0,
            answerScore = answerScore ?: 0,
            answerValue = answerValue ?: "",
            id = id ?: "",
            score = score ?: 0
        )
    }
}
