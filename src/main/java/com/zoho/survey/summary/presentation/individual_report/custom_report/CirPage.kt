/*
 * Immutable value holding one page's id, title and its list of CirQuestion entries.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

data class CirPage(
    val id: String,
    val title: String,
    val questions: List<CirQuestion>
)
