/*
 * Holds one entry of an individual-response list, read by Gson from the JSON keys endDate, id,
 * ipAddress, startDate and status, and copies it into the domain IndividualListItem.
 */
package com.zoho.survey.summary.data.remote.dto.individualListResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualListItem

data class IndividualListItemDto(
    @SerializedName("endDate")
    val endDate: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("ipAddress")
    val ipAddress: String = "",
    @SerializedName("startDate")
    val startDate: String = "",
    @SerializedName("status")
    val status: String = ""
) {
    /**
     * Passes every value through unchanged, so a field absent from the JSON reaches the domain
     * model as its default.
     */
    fun toIndividualListItem(): IndividualListItem {
        return IndividualListItem(

            endDate = endDate,
            id = id,
            ipAddress = ipAddress,
            startDate = startDate,
            status = status
        )
    }
}
