/*
 * Summary model for a custom variable, with options, response count and stats defaulting empty.
 */
package com.zoho.survey.summary.domain.model.summary

/**
 * Data-class equality and copy use only these underscore properties, not inherited Question state.
 */
data class CustomVariable(
    val _defaultStatsEnabled: Boolean = false,
    val _id: String = "",
    val _options: List<Option> = listOf(),
    val _resCount: Int = 0,
    val _stats: Stats = Stats()
) : Question(
    defaultStatsEnabled = _defaultStatsEnabled,
    id = _id,
    options = _options,
    resCount = _resCount,
    stats = _stats
)
