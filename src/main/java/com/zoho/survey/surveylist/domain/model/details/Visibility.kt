package com.zoho.survey.surveylist.domain.model.details

/**
 * Who may open a collector's link, as the type the service names.
 */
data class Visibility(
    val type: String
)
