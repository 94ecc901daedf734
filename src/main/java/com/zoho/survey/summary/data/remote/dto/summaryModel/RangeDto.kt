/*
 * Carries one answer range from the summary response and copies its four fields unchanged into the
 * domain Range.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Range
import kotlinx.serialization.Serializable

/**
 * Absent keys default to empty strings and false, so from and to may arrive empty, and under Gson
 * the otherOption flag is read from the key otherOpion.
 */
@Serializable
data class RangeDto(
    @SerializedName("from")
    val from: String = "",
    @SerializedName("otherOpion")
    val otherOption: Boolean = false,
    @SerializedName("to")
    val to: String = "",
    @SerializedName("notApplicable")
    val notApplicable: Boolean = false
) {
    fun toRange(): Range {
        return Range(
            from = from,
            otherOption = otherOption,
            to = to,
            notApplicable = notApplicable
        )
    }
}
