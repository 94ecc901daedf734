/*
 * Subclass of QuestionOption that passes _id as its first argument and _msg as msg.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Option(
    val _id: String,
    val _msg: String
): QuestionOption(_id, msg = _msg)
