/*
 * Serializable pairing of a response text with its column id; only columnId is reassignable.
 */
package com.zoho.survey.summary.domain.model.fillingresponse

import kotlinx.serialization.Serializable

@Serializable
data class ColumnTextResponse(
    val response: String = "",
    var columnId: String = "",
)
