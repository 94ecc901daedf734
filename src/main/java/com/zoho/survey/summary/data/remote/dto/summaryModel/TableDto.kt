package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Table
import kotlinx.serialization.Serializable

@Serializable
data class TableDto(
    @SerializedName("enabled")
    val enabled: Boolean = true,
    @SerializedName("responseChart")
    val responseChart: ResponseChartDto = ResponseChartDto()
){
    /**
     * An absent enabled flag counts as true, and the response chart becomes the domain table's
     * responseChart.
     */
    fun toTable(): Table {
        return Table(
            enabled = enabled,
            responseChart = responseChart.toResponseChart()
        )
    }
}
