/*
 * Carry-forward settings: an id, the sender question id, two option lists and a nullable
 * CarryForwardLogic.
 */
package com.zoho.survey.surveylist.domain.model.details

data class OptionCarryForward(
    val carryForwardLogic: CarryForwardLogic?,
    val id: String,
    val options: List<QuestionOption>,
    val scoreOptions: List<ScoreOption>,
    val senderQuestionId: String
)
