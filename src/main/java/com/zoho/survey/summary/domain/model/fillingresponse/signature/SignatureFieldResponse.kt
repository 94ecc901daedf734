/*
 * Serializable signature record holding a name and a mutable url, both defaulting to empty
 * strings.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.signature

import kotlinx.serialization.Serializable

@Serializable
data class SignatureFieldResponse(
    val name:String = "",
    var url:String = ""
)
