/*
 * Summary numbers for a field, each nullable and defaulting to 0.0 when omitted.
 */
package com.zoho.survey.surveylist.domain.model.details

data class FieldStats(
    val total: Double? = 0.0,
    val mean: Double? = 0.0,
    val median: Double? = 0.0,
    val variance: Double? = 0.0,
)
