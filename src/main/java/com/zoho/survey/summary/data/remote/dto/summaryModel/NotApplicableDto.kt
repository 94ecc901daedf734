/*
 * Holds the counts, percentage, order and value of a not-applicable entry from the remote summary
 * and maps it to the domain NotApplicable model.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.NotApplicable
import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization, keys absent from the payload take the zero defaults declared below.
 */
@Serializable
data class NotApplicableDto(
    @SerializedName("resCount")
    val resCount: Int = 0,
    @SerializedName("resPercentage")
    val resPercentage: Float = 0F,
    @SerializedName("seqOrder")
    val seqOrder: Int = 0,
    @SerializedName("value")
    val value: Int = 0
) {
    /**
     * Each field is copied under the same name.
     */
    fun toNotApplicable(): NotApplicable {
        return NotApplicable(
            resCount = resCount,
            resPercentage = resPercentage,
            seqOrder = seqOrder,
            value = value
        )
    }
}
