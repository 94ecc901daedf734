/*
 * Holds a single flag, false by default, for enabling the response chart.
 */
package com.zoho.survey.summary.domain.model.summary

data class ResponseChart(
    val enabled: Boolean = false
)
