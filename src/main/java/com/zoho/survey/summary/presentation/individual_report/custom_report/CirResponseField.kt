/*
 * Immutable value pairing a type string with an integer label; data-class equality compares both
 * fields.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

data class CirResponseField(
    val type: String,
    val label: Int
)
