/*
 * Open, non-data option model; every property has a default, and equality is by identity.
 */
package com.zoho.survey.surveylist.domain.model.details

open class QuestionOption(
    val id: String = "",
    val imageUrl: String = "",
    val msg: String = "",
    val type: String = "",
    val weightage: Int = 0
)
