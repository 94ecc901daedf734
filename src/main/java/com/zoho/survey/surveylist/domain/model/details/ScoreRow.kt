/*
 * Ties a row id to its ScoreColumn entries and a separate list of integer scores.
 */
package com.zoho.survey.surveylist.domain.model.details

data class ScoreRow(
    val id: String,
    val scoreColumns: List<ScoreColumn>,
    val scores: List<Int>
)
