/*
 * Holds a column's id, message, options list, type and integer weightage, all non-null.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Column(
    val id: String,
    val msg: String,
    val options: List<Option>,
    val type: String,
    val weightage: Int
)
