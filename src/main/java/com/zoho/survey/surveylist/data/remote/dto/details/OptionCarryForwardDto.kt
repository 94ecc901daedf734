/*
 * Maps a carry-forward JSON payload, annotated for both Gson and kotlinx.serialization, into the
 * domain OptionCarryForward, turning null strings into "" and null lists into empty lists while
 * carryForwardLogic stays nullable.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.OptionCarryForward
import kotlinx.serialization.Serializable

@Serializable
data class OptionCarryForwardDto(
    @SerializedName("carryForwardLogic")
    val carryForwardLogic: CarryForwardLogicDto? = null,
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("options")
    val options: List<QuestionOptionDto>? = listOf(),
    @SerializedName("scoreOptions")
    val scoreOptions: List<ScoreOptionDto>? = listOf(),
    @SerializedName("senderQuestionId")
    val senderQuestionId: String? = ""
) {
    fun toOptionCarryForward(): OptionCarryForward {
        // Nested options and score options go through their own mappers one element at a time, so
        // a JSON "options": null yields emptyList().
        return OptionCarryForward(carryForwardLogic = carryForwardLogic?.toCarryForwardLogic(), id = id ?: "", options = options?.map { it.toQuestionOption() } ?: emptyList(), scoreOptions = scoreOptions?.map { it.toScoreOption() } ?: emptyList(), senderQuestionId = senderQuestionId ?: "")
    }
}
