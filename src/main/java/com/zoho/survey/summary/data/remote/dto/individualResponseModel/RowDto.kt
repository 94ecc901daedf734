/*
 * Holds one row of an individual response as read from remote JSON and turns it into the domain
 * Row, converting its nested columns as well.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.Row
import kotlinx.serialization.Serializable

@Serializable
data class RowDto(
    @SerializedName("answer")
    val answer: String = "",
    @SerializedName("columns")
    val columns: List<ColumnDto> = listOf(),
    @SerializedName("id")
    val id: String = "",
    @SerializedName("notApplicableEnabled")
    val notApplicableEnabled: Boolean = false,
    @SerializedName("otherOptionEnabled")
    val otherOptionEnabled: Boolean = false
) {
    /**
     * Copies the scalar fields unchanged and maps each column through toColumn in order, so an
     * empty columns list gives a Row with no columns.
     */
    fun toRow():Row{
        return Row(
            answer = answer,
            columns = columns.map { it.toColumn() },
            id = id,
            notApplicableEnabled = notApplicableEnabled,
            otherOptionEnabled = otherOptionEnabled
        )
    }
}
