/*
 * Serializable pairing of a response text with its response id; only responseId is reassignable.
 */
package com.zoho.survey.summary.domain.model.fillingresponse

import kotlinx.serialization.Serializable

@Serializable
data class TextResponse(
    val response: String = "",
    var responseId: String = "",
)
