/*
 * Pairs one field's answer text with its field id; both default to empty.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.demo

import kotlinx.serialization.Serializable

@Serializable
data class DemoFieldResponse(
    val response: String = "",
    var fieldId: String = ""
)
