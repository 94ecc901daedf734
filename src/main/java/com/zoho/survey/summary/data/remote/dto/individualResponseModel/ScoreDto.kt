/*
 * Carries a score and its total from remote JSON and copies both unchanged into the domain Score.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.Score
import kotlinx.serialization.Serializable

/**
 * Both counts default to 0 when no value is given.
 */
@Serializable
data class ScoreDto(
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("total")
    val total: Int = 0
){
    fun toScore():Score{
        return Score(
            score = score,
            total = total
        )
    }
}
