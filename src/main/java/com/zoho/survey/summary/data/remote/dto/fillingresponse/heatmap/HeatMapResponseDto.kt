/*
 * Converts a parsed heat map response into its domain model, passing each row to its own
 * conversion.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.heatmap

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapResponse
import kotlinx.serialization.Serializable

@Serializable
data class HeatMapResponseDto(
    @SerializedName("responseId") val responseId  : String?              = "",
    @SerializedName("rows")       val rows        : List<HeatMapRowDto>? = emptyList(),
) {
    /**
     * The fields can still be null after parsing, for example from an explicit JSON null, so each
     * null becomes an empty value here.
     */
    fun toHeatMapResponse(): HeatMapResponse {
        return HeatMapResponse(
            responseId = responseId ?: "",
            rows = (rows ?: emptyList()).map { it.toRowAnswer() }
        )
    }
}
