/*
 * Pairs a type string with an Email value that may be null.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Notification(
    val email: Email?,
    val type: String
)
