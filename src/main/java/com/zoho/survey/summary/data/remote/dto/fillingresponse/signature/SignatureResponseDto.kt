/*
 * Pairs a signature field with its response id and converts both to the domain SignatureResponse,
 * mapping the nested field first.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.signature

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureResponse
import kotlinx.serialization.Serializable

@Serializable
data class SignatureResponseDto(
    @SerializedName("response")
    val response: SignatureFieldResponseDto = SignatureFieldResponseDto(),
    @SerializedName("responseId")
    var responseId: String = ""
) {

    /**
     * Delegates the nested conversion to toSignatureFieldResponse, then passes responseId
     * positionally.
     */
    fun toSignatureResponse() : SignatureResponse = SignatureResponse(
        response.toSignatureFieldResponse(), responseId
    )

    companion object
}
