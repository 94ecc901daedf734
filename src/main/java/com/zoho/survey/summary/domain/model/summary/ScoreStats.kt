/*
 * Wraps a single enabled flag for score statistics, defaulting off.
 */
package com.zoho.survey.summary.domain.model.summary

data class ScoreStats(
    val enabled: Boolean = false,
)
