/*
 * Groups summary statistics, currently only the MaxDiff figures, defaulted empty.
 */
package com.zoho.survey.summary.domain.model.summary

data class Statistics(
    val maxDiffStats: MaxDiffStats = MaxDiffStats(),
)
