/*
 * Holds one heat-map column's id and response text as received remotely; both are nullable and
 * default to empty.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.heatmap

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class HeatMapColumnDto(
    @SerializedName("columnId") val columnId: String? = "",
    @SerializedName("response") val response: String? = ""
)
