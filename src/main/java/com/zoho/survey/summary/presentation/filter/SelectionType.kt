/*
 * Date range choices: an absolute date, the previous day, week or month, or N days or months.
 */
package com.zoho.survey.summary.presentation.filter

enum class SelectionType {
    ABSOLUTE_DATE, PREVIOUS_DAY, PREVIOUS_WEEK, PREVIOUS_MONTH, N_DAYS_PREVIOUS, N_MONTHS_PREVIOUS
}
