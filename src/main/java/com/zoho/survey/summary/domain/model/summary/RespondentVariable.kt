/*
 * Makes a summary entry usable as a Question by passing its underscore-prefixed values to the
 * superclass constructor.
 */
package com.zoho.survey.summary.domain.model.summary

/**
 * Only msg is not passed to Question, and every parameter has a default.
 */
data class RespondentVariable(
    val _defaultStatsEnabled: Boolean = false,
    val _fields: List<Field> = listOf(),
    val _id: String = "",
    val _options: List<Option> = listOf(),
    val _resCount: Int = 0,
    val _stats: Stats = Stats(),
    val msg: String = "",
    val _representation: Representation = Representation()
) : Question(
    defaultStatsEnabled = _defaultStatsEnabled,
    fields = _fields,
    id = _id,
    options = _options,
    representation = _representation,
    resCount = _resCount,
    stats = _stats
)
