/*
 * Holds one display-logic condition: question and row ids, operator, types, a sequence number, and
 * the integers rating and ratingUpto.
 */
package com.zoho.survey.surveylist.domain.model.details

data class DisplayLogicStatementCondition(
    val conditionSeqNo: Int,
    val id: String,
    val operator: String,
    val qType: String,
    val questionId: String,
    val rating: Int,
    val ratingUpto: Int,
    val rowId: String,
    val type: String
)
