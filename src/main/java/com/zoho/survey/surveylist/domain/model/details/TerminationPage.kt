/*
 * Holds three nullable strings with no defaults, so every caller must pass each.
 */
package com.zoho.survey.surveylist.domain.model.details

data class TerminationPage(
    val endPage: String?,
    val id: String?,
    val thankMsg: String?
)
