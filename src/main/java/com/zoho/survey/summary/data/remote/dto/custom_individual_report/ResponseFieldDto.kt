/*
 * Carries a response field's type string from a remote report, empty when the key is absent.
 */
package com.zoho.survey.summary.data.remote.dto.custom_individual_report

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseFieldDto(
    @SerializedName("type")
    val type: String = ""
)
