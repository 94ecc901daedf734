/*
 * Pairs two date strings with a SelectionType, absolute by default.
 */
package com.zoho.survey.summary.presentation.filter

data class DateSelection(
    val displayValue: String = "",
    val apiValue: String = "",
    val selectionType: SelectionType = SelectionType.ABSOLUTE_DATE
)
