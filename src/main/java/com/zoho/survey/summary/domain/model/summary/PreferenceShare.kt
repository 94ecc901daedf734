/*
 * Pairs preference rows with the representation settings used to show them.
 */
package com.zoho.survey.summary.domain.model.summary

data class PreferenceShare(
    val rows: List<Row> = emptyList(),
    val representation: Representation = Representation(),
)
