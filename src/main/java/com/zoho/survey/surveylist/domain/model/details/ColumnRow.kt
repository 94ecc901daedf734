/*
 * Only field is nullable, and columnMandate defaults to false when it is not passed.
 */
package com.zoho.survey.surveylist.domain.model.details

data class ColumnRow(
    val field: Field?,
    val id: String,
    val msg: String,
    val uniqueOrder: String,
    val columnMandate: Boolean = false
)
