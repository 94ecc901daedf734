/*
 * Holds the response chart's enabled flag, which is false when absent, for the domain layer.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.ResponseChart
import kotlinx.serialization.Serializable

@Serializable
data class ResponseChartDto(
    @SerializedName("enabled") val enabled: Boolean = false
) {
    /**
     * Passes the flag unchanged into the domain ResponseChart.
     */
    fun toResponseChart() = ResponseChart(enabled)
}
