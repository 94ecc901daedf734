/*
 * Converts a remote email record, decoded by Gson or kotlinx serialization, into the domain Email
 * model, so nothing downstream receives a null field.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Email
import kotlinx.serialization.Serializable

@Serializable
data class EmailDto(
    @SerializedName("emailFromService")
    val emailFromService: Int? = 0,
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("pdfEnabled")
    val pdfEnabled: Boolean? = false,
    @SerializedName("surrogateId")
    val surrogateId: String? = "",
    @SerializedName("to")
    val to: List<String>?
) {
    /**
     * Each null becomes 0, an empty string, false or an empty list: a payload with to set to null
     * yields an Email whose to is empty.
     */
    fun toEmail() = Email(
        emailFromService = emailFromService ?: 0,
        id = id.orEmpty(),
        pdfEnabled = pdfEnabled ?: false,
        surrogateId = surrogateId.orEmpty(),
        to = to ?: listOf()
    )

}
