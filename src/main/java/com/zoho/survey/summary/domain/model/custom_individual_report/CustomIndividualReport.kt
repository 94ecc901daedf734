/*
 * Plain holder for a custom individual report; every field defaults to empty, so it can be built
 * with no arguments.
 */
package com.zoho.survey.summary.domain.model.custom_individual_report

data class CustomIndividualReport(
    val id: String = "",
    val name: String = "",
    val responseFields: List<String> = emptyList(),
    val pageIds: List<String> = emptyList(),
    val questionIds: List<String> = emptyList()
)
