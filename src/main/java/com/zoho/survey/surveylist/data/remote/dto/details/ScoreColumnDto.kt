/*
 * Carries one score column entry parsed from a remote response and maps it to the domain
 * ScoreColumn type.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.ScoreColumn
import kotlinx.serialization.Serializable

@Serializable
data class ScoreColumnDto(
    @SerializedName("columnOptionId")
    val columnOptionId: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("score")
    val score: Int? = 0
) {
    /**
     * Fields may still arrive as explicit JSON nulls, so each is defaulted again here to an empty
     * string or zero.
     */
    fun toScoreColumn(): ScoreColumn {
        return ScoreColumn(
            columnOptionId = columnOptionId ?: "",
            id = id ?: "",
            score = score ?: 0
        )
    }
}
