/*
 * Groups four required, non-null strings that describe one validation rule.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Validation(
    val condition: String,
    val errorMsg: String,
    val format: String,
    val type: String
)
