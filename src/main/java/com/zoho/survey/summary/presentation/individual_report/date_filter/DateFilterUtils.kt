package com.zoho.survey.summary.presentation.individual_report.date_filter

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

import java.util.Locale

/**
 * Pure parsing + formatting helpers for the date-filter feature.
 *
 * - **API format:** `MM/dd/yyyy` for days, `MM/yyyy` for months.
 * - **Incoming date strings:** `MMM d, yyyy` and `M/d/yyyy`, each with an optional ` HH:mm:ss`.
 *
 * All parsing methods return `null` on failure. `Locale.ENGLISH` is hard-set so the
 * patterns don't depend on the device locale.
 */
internal object DateFilterUtils {

    /** Day parser/formatter - pinned to the API's `MM/dd/yyyy` wire format. */
    private val apiDayFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH)

    /** Month parser - pinned to the API's `MM/yyyy` wire format. */
    private val apiMonthFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("MM/yyyy", Locale.ENGLISH)

    /**
     * Tried in order by [parseDate]:
     *
     * - `MMM d, yyyy` with an optional trailing ` HH:mm:ss`.
     * - `M/d/yyyy` with an optional trailing ` HH:mm:ss`.
     */
    private val dateFormatters: List<DateTimeFormatter> = listOf(
        DateTimeFormatter.ofPattern("MMM d, yyyy[ HH:mm:ss]", Locale.ENGLISH),
        DateTimeFormatter.ofPattern("M/d/yyyy[ HH:mm:ss]", Locale.ENGLISH),
    )

    /**
     * Tries each formatter in [dateFormatters] order. Returns `null` on null or blank input or if no
     * formatter matches.
     */
    fun parseDate(value: String?): LocalDate? {
        // Null maps to empty so that null and whitespace-only input both return null on the next
        // line.
        val trimmed = value?.trim() ?: ""
        if (trimmed.isEmpty()) return null
        for (formatter in dateFormatters) {
            try {
                // The time part is optional and dropped, so "Mar 5, 2024 14:30:00" and "3/5/2024"
                // both give 2024-03-05; month names are case-sensitive, so "mar" fails.
                return LocalDate.parse(trimmed, formatter)
            } catch (_: DateTimeParseException) {
                // Try the next formatter.
            }
        }
        return null
    }

    /** Formats a day as `MM/dd/yyyy` for the API. */
    fun formatDay(date: LocalDate): String = date.format(apiDayFormatter)

    /** Parses `MM/dd/yyyy` or returns `null` on failure. Counterpart of [formatDay]. */
    fun parseDay(value: String): LocalDate? = try {
        // MM and dd need exactly two digits, so "3/5/2024" fails here though parseDate accepts it;
        // "02/30/2024" is clamped to 2024-02-29.
        LocalDate.parse(value, apiDayFormatter)
    } catch (_: DateTimeParseException) {
        null
    }

    /** Parses `MM/yyyy` into a [YearMonth], or `null` on failure. */
    fun parseMonth(value: String): YearMonth? = try {
        // "03/2024" gives 2024-03; a one-digit month fails.
        YearMonth.parse(value, apiMonthFormatter)
    } catch (_: DateTimeParseException) {
        null
    }
}
