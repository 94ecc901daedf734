/*
 * Response counts for one day, broken down by status, with empty and zero defaults.
 */
package com.zoho.survey.summary.domain.model.custom_individual_report

data class ResponseCountByDay(
    val day: String = "",
    val responseCount: Int = 0,
    val completed: Int = 0,
    val partial: Int = 0,
    val disqualified: Int = 0,
    val overquota: Int = 0
)
