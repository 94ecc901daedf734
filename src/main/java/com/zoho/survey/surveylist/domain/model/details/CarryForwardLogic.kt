/*
 * Bundles a condition list with pattern, id and type strings, none of them nullable.
 */
package com.zoho.survey.surveylist.domain.model.details

data class CarryForwardLogic(
    val condition: List<Condition>,
    val conditionPattern: String,
    val id: String,
    val type: String
)
