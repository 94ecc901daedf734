/*
 * Holds an optional termination page and a type string, both of which may be null.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Action(
    val terminationPage: TerminationPage?,
    val type: String?
)
