/*
 * Carries the lang and msg strings from the summary response and copies both unchanged into the
 * domain Description. A missing key defaults to an empty string.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Description
import kotlinx.serialization.Serializable

@Serializable
data class DescriptionDto(
    @SerializedName("lang")
    val lang:String = "",
    @SerializedName("msg")
    val msg:String=""
) {
    fun toDescription():Description{
        return Description(
            lang = lang,
            msg = msg
        )
    }
}
