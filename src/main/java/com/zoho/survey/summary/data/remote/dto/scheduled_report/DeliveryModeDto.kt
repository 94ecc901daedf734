/*
 * Pairs a delivery mode string with optional email recipient settings; both default to null, and
 * Gson reads the mode from the key "deliveryMode".
 */
package com.zoho.survey.summary.data.remote.dto.scheduled_report

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DeliveryModeDto(
    @SerializedName("deliveryMode")val deliveryModeVal: String? = null,
    @SerializedName("email")val email: DeliveryEmailDto? = null
)
