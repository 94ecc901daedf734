/*
 * Carries one summary report entry from the remote response and converts it to the domain Report;
 * every field has a default, so an absent key yields an empty string, zero or false.
 */
package com.zoho.survey.summary.data.remote.dto.summaryReportsModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summaryReports.Report
import kotlinx.serialization.Serializable

@Serializable
data class ReportDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("intervalCount")
    val intervalCount: Int = 0,
    @SerializedName("intervalType")
    val intervalType: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("userCreated")
    val userCreated: Boolean = false,
    @SerializedName("viewType")
    val viewType: String = ""
){

    /**
     * Copies each field one to one with no conversion or checks, so defaults pass through
     * unchanged.
     */
    fun toReport(): Report {
        return Report(
            id = id,
            intervalCount = intervalCount,
            intervalType = intervalType,
            name = name,
            userCreated = userCreated,
            viewType = viewType
        )
    }
}
