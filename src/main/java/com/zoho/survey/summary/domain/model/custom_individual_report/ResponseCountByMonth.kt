/*
 * Same counts as ResponseCountByDay, but keyed by a month string instead of a day.
 */
package com.zoho.survey.summary.domain.model.custom_individual_report

data class ResponseCountByMonth(
    val month: String = "",
    val responseCount: Int = 0,
    val completed: Int = 0,
    val partial: Int = 0,
    val disqualified: Int = 0,
    val overquota: Int = 0
)
