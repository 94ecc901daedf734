/*
 * Immutable holder for one condition: question and option ids, operator, value, types and a
 * sequence number.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Condition(
    val conditionSeqNo: Int,
    val id: String,
    val operator: String,
    val optionId: String,
    val qType: String,
    val questionId: String,
    val type: String,
    val value: String,
)
