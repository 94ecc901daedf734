/*
 * Holds one month's response tallies from a remote report payload and turns them into the domain
 * ResponseCountByMonth by copying each field unchanged.
 */
package com.zoho.survey.summary.data.remote.dto.custom_individual_report

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.custom_individual_report.ResponseCountByMonth
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key leaves month empty and that count at zero.
 */
@Serializable
data class ResponseCountByMonthDto(
    @SerializedName("month")
    val month: String = "",
    @SerializedName("responseCount")
    val responseCount: Int = 0,
    @SerializedName("completed")
    val completed: Int = 0,
    @SerializedName("partial")
    val partial: Int = 0,
    @SerializedName("disqualified")
    val disqualified: Int = 0,
    @SerializedName("overquota")
    val overquota: Int = 0
) {
    /**
     * responseCount is passed through as sent, not summed from the four status counts.
     */
    fun toDomain(): ResponseCountByMonth {
        return ResponseCountByMonth(
            month = month,
            responseCount = responseCount,
            completed = completed,
            partial = partial,
            disqualified = disqualified,
            overquota = overquota
        )
    }
}
