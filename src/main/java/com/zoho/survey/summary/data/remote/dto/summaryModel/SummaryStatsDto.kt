/*
 * Holds summary statistics decoded from a remote response and maps them to the domain
 * SummaryStats. Absent fields fall back to empty lists, zero scores, an empty type or default
 * nested DTOs.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.SummaryStats
import kotlinx.serialization.Serializable

@Serializable
data class SummaryStatsDto(
   @SerializedName("npsOptions") val npsOptions : List<NpsOptionDto> = listOf(),
   @SerializedName("ratings") val ratings : List<RatingDto> = listOf(),
   @SerializedName("score") val score : Double = 0.0,
    @SerializedName("csatScore") val csatScore : Double = 0.0,
    @SerializedName("surveyRating") val surveyRating : SurveyRatingDto = SurveyRatingDto(),
    @SerializedName("type") val type : String = "",
    @SerializedName("representation") val representation : RepresentationDto = RepresentationDto()


) {
    /**
     * Each nested DTO converts through its own mapper. Values are passed by position, so their
     * order must match SummaryStats' constructor parameters.
     */
    fun toSummaryStats() = SummaryStats(
        npsOptions.map { it.toNpsOption() },
        ratings.map { it.toRating() },
        score,
        csatScore,
        surveyRating.toSurveyRating(),
        type,
        representation.toRepresentation()
    )
}
