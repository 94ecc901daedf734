/*
 * Holds one column row read from JSON and converts it to the domain ColumnRow. A null id, msg or
 * uniqueOrder becomes an empty string, and a null columnMandate becomes false. A null field stays
 * null.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.ColumnRow
import kotlinx.serialization.Serializable

@Serializable
data class ColumnRowDto(
    @SerializedName("field")
    val field: FieldDto?,

    @SerializedName("id")
    val id: String? = "",

    @SerializedName("msg")
    val msg: String? = "",

    @SerializedName("uniqueOrder")
    val uniqueOrder: String? = "",

    @SerializedName("columnMandate")
    val columnMandate: Boolean? = false,
) {
    /**
     * Arguments are passed by position, so their order must match ColumnRow's constructor. A JSON
     * value that is present but null also falls back to its default here.
     */
    fun toColumnRow(): ColumnRow {
        return ColumnRow(
            field?.toField(),
            id.orEmpty(),
            msg.orEmpty(),
            uniqueOrder.orEmpty(),
            columnMandate ?: false
        )
    }
}
