/*
 * Holds one day's response tallies from the report payload and maps them into the domain model,
 * with absent fields defaulting to an empty day and zero counts.
 */
package com.zoho.survey.summary.data.remote.dto.custom_individual_report

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.custom_individual_report.ResponseCountByDay
import kotlinx.serialization.Serializable

/**
 * Annotated for both kotlinx.serialization and Gson, so either parser can build it.
 */
@Serializable
data class ResponseCountByDayDto(
    @SerializedName("day")
    val day: String = "",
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
     * Arguments pass by position, so their order must match ResponseCountByDay's constructor;
     * swapping two Int counts would still compile.
     */
    fun toDomain() = ResponseCountByDay(
        day, responseCount, completed, partial, disqualified, overquota
    )
}
