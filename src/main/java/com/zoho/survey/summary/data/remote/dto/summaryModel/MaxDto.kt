/*
 * Carries one maximum entry from a remote summary response and converts it to the domain Max.
 * kotlinx.serialization fills absent keys with zero, false or empty lists.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Max
import kotlinx.serialization.Serializable

@Serializable
data class MaxDto(
    @SerializedName("frequency")
    val frequency: Int = 0,
    @SerializedName("ids")
    val ids: List<String> = listOf(),
    @SerializedName("msgs")
    val msgs: List<String> = listOf(),
    @SerializedName("notApplicable")
    val notApplicable: Boolean = false,
    @SerializedName("values")
    val values: List<String> = listOf()
) {
    /**
     * Passes all five fields to Max one to one, with no filtering or conversion.
     */
    fun toMax(): Max {
        return Max(
            frequency = frequency,
            ids = ids,
            msgs = msgs,
            notApplicable = notApplicable,
            values = values
        )
    }
}
