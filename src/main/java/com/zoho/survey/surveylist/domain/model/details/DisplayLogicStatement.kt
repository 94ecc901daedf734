/*
 * Holds one statement's list of conditions together with its condition pattern, id and type.
 */
package com.zoho.survey.surveylist.domain.model.details

data class DisplayLogicStatement(
    val condition: List<DisplayLogicStatementCondition>,
    val conditionPattern: String,
    val id: String,
    val type: String
)
