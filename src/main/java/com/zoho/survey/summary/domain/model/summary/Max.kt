/*
 * A frequency, a notApplicable flag and three string lists, defaulting to zero, false and empty.
 */
package com.zoho.survey.summary.domain.model.summary

data class Max(
    val frequency: Int = 0,
    val ids: List<String> = listOf(),
    val msgs: List<String> = listOf(),
    val notApplicable: Boolean = false,
    val values: List<String> = listOf()
)
