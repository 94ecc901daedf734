/*
 * Links a column option id to an integer score under its own id.
 */
package com.zoho.survey.surveylist.domain.model.details

data class ScoreColumn(
    val columnOptionId: String,
    val id:String,
    val score:Int
)
