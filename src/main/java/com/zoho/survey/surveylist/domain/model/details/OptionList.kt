/*
 * Holds two integers, answerOperator and answerScore, plus two answer value strings.
 */
package com.zoho.survey.surveylist.domain.model.details

data class OptionList(
    val answerOperator: Int,
    val answerScore: Int,
    val answerValue: String,
    val toAnswerValue: String
)
