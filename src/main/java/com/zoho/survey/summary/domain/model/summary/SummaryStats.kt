/*
 * Holds one survey-summary statistics block; every field defaults to an empty list, zero, an empty
 * string or a default-built object.
 */
package com.zoho.survey.summary.domain.model.summary

data class SummaryStats(
    val npsOptions: List<NpsOption> = listOf(),
    val ratings: List<Rating> = listOf(),
    val score: Double = 0.0,
    val csatScore: Double = 0.0,
    val surveyRating: SurveyRating = SurveyRating(),
    val type: String = "",
    val representation: Representation = Representation()
)
