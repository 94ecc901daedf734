/*
 * Holds one quota entry as read from a remote response and maps it to the domain Quota, passing
 * the nested action and notification to their own converters.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Quota
import kotlinx.serialization.Serializable

@Serializable
data class QuotaDto(
    @SerializedName("action") val action: ActionDto?,
    @SerializedName("disabled") val disabled: Boolean? = false,
    @SerializedName("id") val id: String? = "",
    @SerializedName("limit") val limit: Int? = 0,
    @SerializedName("notification") val notification: NotificationDto?,
    @SerializedName("resCount") val resCount: Int? = 0,
    @SerializedName("type") val type: String?
) {
    /**
     * Null disabled, id, limit, resCount and type become false, empty or zero, so only action and
     * notification can stay null.
     */
    fun toQuota() : Quota {
        return Quota(
            action = action?.toAction(),
            disabled = disabled ?: false,
            id = id ?: "",
            limit = limit ?: 0,
            notification = notification?.toNotification(),
            resCount = resCount ?: 0,
            type = type ?: ""
        )
    }
}
