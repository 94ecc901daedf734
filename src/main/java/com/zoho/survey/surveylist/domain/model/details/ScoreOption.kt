/*
 * Holds an id, an answer value with its Int operator, and two integer scores.
 */
package com.zoho.survey.surveylist.domain.model.details

data class ScoreOption(
    val answerOperator: Int,
    val answerScore: Int,
    val answerValue: String,
    val id: String,
    val score: Int
)
