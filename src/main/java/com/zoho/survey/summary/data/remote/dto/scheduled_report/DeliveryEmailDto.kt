/*
 * Holds the recipient addresses for emailed report delivery, read from the JSON key "to";
 * constructing it without recipients gives an empty list.
 */
package com.zoho.survey.summary.data.remote.dto.scheduled_report

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DeliveryEmailDto(
    @SerializedName("to") val to: List<String> = emptyList()
)
