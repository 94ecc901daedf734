/*
 * Carries a required report name plus question, response-field and page lists that default to
 * empty.
 */
package com.zoho.survey.summary.domain.model.custom_individual_report

data class CustomIndividualReportRequest(
    val name: String,
    val questionIds: List<String> = emptyList(),
    val responseFields: List<String> = emptyList(),
    val pageIds: List<String> = emptyList()
)
