/*
 * Carries a termination page from a remote response and maps it to the domain TerminationPage.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.TerminationPage
import kotlinx.serialization.Serializable

@Serializable
data class TerminationPageDto(
    @SerializedName("endPage")
    val endPage: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("thankMsg")
    val thankMsg: String?
) {
    /**
     * Each null field, including thankMsg, which has no default, becomes an empty string here.
     */
    fun toTerminationPage(): TerminationPage {
        return TerminationPage(
            endPage = endPage ?: "",
            id = id ?: "",
            thankMsg = thankMsg ?: ""
        )
    }
}
