/*
 * Holds one table row as a label plus its list of cell strings.
 */
package com.zoho.survey.summary.presentation.individual_report

data class ResponseTableRow(
    val label: String,
    val cells: List<String>
)
