/*
 * Wraps a single id string, defaulting to empty when absent from JSON.
 */
package com.zoho.survey.summary.data.remote.dto.custom_individual_report

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class IdDto(
    @SerializedName("id")
    val id: String = ""
)
