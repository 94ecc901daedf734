/*
 * Holds one scheduled report entry from the remote list, defaulting to empty or false, and maps it
 * field for field into the domain item.
 */
package com.zoho.survey.summary.data.remote.dto.report_list_ss

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import kotlinx.serialization.Serializable

@Serializable
data class ScheduledReportListItemDto(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("userCreated")
    val userCreated: Boolean = false,
    @SerializedName("url")
    val url: String? = ""
){
    /**
     * The url is nullable and passed through as it is, so a null stays null.
     */
    fun toScheduledReport(): ScheduledReportListItem {
        return ScheduledReportListItem(
            name = name,
            id = id,
            userCreated =  userCreated,
            url = url
        )
    }
}
