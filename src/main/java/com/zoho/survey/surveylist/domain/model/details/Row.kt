/*
 * Holds one row's id, text, image URL, ordering key and its ColumnRow cells; rowMandate is false
 * unless a caller sets it.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Row(
    val columns: List<ColumnRow>,
    val id: String,
    val imageUrl: String,
    val msg: String,
    val uniqueOrder: String,
    val rowMandate: Boolean = false
)
