/*
 * Groups a frequency count with id and value string lists, empty by default.
 */
package com.zoho.survey.summary.domain.model.summary

import androidx.annotation.Keep

@Keep
data class Min(
    val frequency: Int = 0,
    val ids: List<String> = emptyList(),
    val values: List<String> = emptyList()
)
