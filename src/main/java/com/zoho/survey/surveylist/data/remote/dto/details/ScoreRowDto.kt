/*
 * Carries one score row from a remote response and turns it into the domain ScoreRow through
 * toScoreRow.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.ScoreRow
import kotlinx.serialization.Serializable

@Serializable
data class ScoreRowDto(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("scoreColumns")
    val scoreColumns: List<ScoreColumnDto>? = listOf(),
    @SerializedName("scores")
    val scores: List<Int>? = listOf()
) {
    /**
     * Null fields become empty values, so a row whose columns arrive as null gets an empty column
     * list instead of failing.
     */
    fun toScoreRow(): ScoreRow {
        return ScoreRow(
            id = id ?: "",
            scoreColumns = scoreColumns?.map { it.toScoreColumn() } ?: emptyList(),
            scores = scores ?: emptyList()
        )
    }
}
