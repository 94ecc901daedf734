/*
 * Holds a rating and the maximum it is out of, both defaulting to zero when absent, and copies
 * them into the domain SurveyRating.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.SurveyRating
import kotlinx.serialization.Serializable

@Serializable
data class SurveyRatingDto(
    @SerializedName("outOf")
    val outOf: Int = 0,
    @SerializedName("rating")
    val rating: Double = 0.0
){
    /**
     * Copies both fields unchanged, so a missing outOf still reaches the domain model as 0.
     */
    fun toSurveyRating(): SurveyRating {
        return SurveyRating(
            outOf = outOf,
            rating = rating
        )
    }
}
