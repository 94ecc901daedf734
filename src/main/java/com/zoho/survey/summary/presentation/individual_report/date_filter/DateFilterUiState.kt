package com.zoho.survey.summary.presentation.individual_report.date_filter

import java.time.LocalDate
import java.time.YearMonth

/**
 * State of the date-filter sheet: holds bounds, counts, the visible month,
 * the currently-selected day, and loading / error flags.
 *
 * Every field has a default, so `DateFilterUiState()` is a blank, loading state.
 */
data class DateFilterUiState(
    val isLoading: Boolean = true,
    /** `true` while the day counts are being loaded. */
    val isDayLoading: Boolean = false,
    val errorMsg: String? = null,
    val minDate: LocalDate? = null,
    val maxDate: LocalDate? = null,
    val visibleMonth: YearMonth? = null,
    /** Pre-parsed `YearMonth -> count` map; UI looks up by month directly. */
    val monthCounts: Map<YearMonth, Int> = emptyMap(),
    /** Pre-parsed `LocalDate -> count` map; UI looks up by day directly. */
    val dayCounts: Map<LocalDate, Int> = emptyMap(),
    /** Picked day, or `null` when nothing is picked. */
    val selectedDate: LocalDate? = null,
) {
    /** Response count for [selectedDate], or `0` when nothing is picked / no data loaded. */
    val selectedCount: Int
        get() = selectedDate?.let { dayCounts[it] } ?: 0

    /** `true` iff [month] falls within `[minDate, maxDate]` (compared by `YearMonth`). */
    fun isMonthInBounds(month: YearMonth): Boolean {
        // If either bound is missing, no month is in bounds.
        val min = minDate ?: return false
        val max = maxDate ?: return false
        // Comparing whole months keeps a partly covered month in: with minDate 2024-03-15, March
        // 2024 passes but February does not.
        return month >= YearMonth.from(min) && month <= YearMonth.from(max)
    }

    /** `true` iff [date] falls within `[minDate, maxDate]` (inclusive). */
    fun isDateInBounds(date: LocalDate): Boolean {
        // As with months, a missing bound rejects every date.
        val min = minDate ?: return false
        val max = maxDate ?: return false
        // Negated before/after checks make both ends inclusive, so dates equal to minDate or
        // maxDate pass.
        return !date.isBefore(min) && !date.isAfter(max)
    }
}
