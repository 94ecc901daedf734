/*
 * Turns one parsed heat map row and its column cells into domain answers, building each column
 * answer directly from the column DTO's fields.
 */
package com.zoho.survey.summary.data.remote.dto.fillingresponse.heatmap

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapColumnAnswer
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapRowAnswer
import kotlinx.serialization.Serializable

/**
 * Represents a single row of a heat map response.
 */
@Serializable
data class HeatMapRowDto(
    @SerializedName("id")      val id      : String?                  = "",
    @SerializedName("columns") val columns : List<HeatMapColumnDto>?  = emptyList(),
) {
    /**
     * A null id, column list, column id or response becomes an empty string or list, so a row
     * without columns maps to an empty column list.
     */
    fun toRowAnswer(): HeatMapRowAnswer =
        HeatMapRowAnswer(
            id = id ?: "",
            columns = (columns ?: emptyList()).map { columnDto ->
                HeatMapColumnAnswer(
                    columnId = columnDto.columnId ?: "",
                    response = columnDto.response ?: ""
                )
            }
        )
}
