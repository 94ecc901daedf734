/*
 * Holds one survey-details row as parsed from JSON, with every field nullable, and maps it to the
 * domain Row with no nulls left.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Row
import kotlinx.serialization.Serializable

@Serializable
data class RowDto(
    @SerializedName("columns")
    val columns: List<ColumnRowDto>? = emptyList(),
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = "",
    @SerializedName("msg")
    val msg: String? = "",
    @SerializedName("uniqueOrder")
    val uniqueOrder: String? = "",
    @SerializedName("rowMandate")
     val rowMandate: Boolean? = false

){

    /**
     * Each elvis fallback matches the constructor default, so a null from parsing becomes an empty
     * list, empty string or false.
     */
    fun toRow() : Row{
        return Row(
            columns = columns?.map {
                // Columns are converted one by one in list order.
                it.toColumnRow()
            } ?: emptyList(),
            id = id ?: "",
            imageUrl = imageUrl ?: "",
            msg = msg ?: "",
            uniqueOrder = uniqueOrder ?: "",
            rowMandate = rowMandate?:false
        )
    }

}
