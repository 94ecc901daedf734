/*
 * Holds one field's response together with its id and field name.
 */
package com.zoho.survey.summary.presentation.filling_response.demo

data class EnrichedFieldResponse(
    val fieldName: String,
    val fieldId: String,
    val response: String,
)
