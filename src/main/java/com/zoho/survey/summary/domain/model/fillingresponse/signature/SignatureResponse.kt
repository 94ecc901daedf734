/*
 * Serializable wrapper pairing a SignatureFieldResponse with a mutable responseId; fields missing
 * from input decode to their empty defaults.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.signature

import kotlinx.serialization.Serializable

@Serializable
data class SignatureResponse(
    val response:SignatureFieldResponse = SignatureFieldResponse(),
    var responseId:String = ""
)
