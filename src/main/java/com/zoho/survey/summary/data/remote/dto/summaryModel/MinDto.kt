/*
 * Carries one minimum entry from a remote summary response and converts it to the domain Min.
 * Absent keys default to zero or empty lists.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Min
import kotlinx.serialization.Serializable

@Serializable
data class MinDto(
    @SerializedName("frequency")
    val frequency: Int = 0,
    @SerializedName("ids")
    val ids: List<String> = listOf(),
    @SerializedName("values")
    val values: List<String> = listOf()
) {
    /**
     * Maps all three fields one to one.
     */
    fun toMin() : Min {
        return Min(
            frequency = frequency,
            ids = ids,
            values = values
        )
    }
}
