/*
 * Bundles a nullable row id, row index, question type and update flag into one immutable value.
 */
package com.zoho.survey.summary.presentation.table

data class MatrixRowClickData(
    val rowId: String?,
    val rowIndex: Int,
    val questionType: String,
    val shouldUpdateRowId: Boolean
)
