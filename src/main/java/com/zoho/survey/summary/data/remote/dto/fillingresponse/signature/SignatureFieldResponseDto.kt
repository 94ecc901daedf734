/*
 * Carries one signature field's name and url, both defaulting to empty strings, and maps them to
 * the domain SignatureFieldResponse.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.signature

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureFieldResponse
import kotlinx.serialization.Serializable

@Serializable
data class SignatureFieldResponseDto(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("url")
    var url: String = "",
) {
    /**
     * Arguments are positional, so their order must match SignatureFieldResponse's constructor.
     */
    fun toSignatureFieldResponse(): SignatureFieldResponse = SignatureFieldResponse(
        name, url
    )
}
