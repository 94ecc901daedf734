/*
 * Groups per-field answers under one response id; the defaults let decoding accept absent keys.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.demo

import kotlinx.serialization.Serializable

@Serializable
data class DemoResponse(
    val response: List<DemoFieldResponse> = emptyList(),
    var responseId: String = ""
)
