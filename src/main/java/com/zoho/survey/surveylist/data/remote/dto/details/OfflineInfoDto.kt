/*
 * Carries the offline and kiosk settings from survey details data and turns them into the domain
 * OfflineInfo. Fields are nullable so a null in the payload can still arrive, and toOfflineInfo
 * swaps each null for false, 0 or an empty string.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.OfflineInfo
import kotlinx.serialization.Serializable

@Serializable
data class OfflineInfoDto(
    @SerializedName("autoUploadEnabled")
    val autoUploadEnabled: Boolean? = false,
    @SerializedName("idleWaitTime")
    val idleWaitTime: Int? = 0,
    @SerializedName("kioskEnabled")
    val kioskEnabled: Boolean? = false,
    @SerializedName("offlineEnabled")
    val offlineEnabled: Boolean? = false,
    @SerializedName("offlineURL")
    val offlineURL: String? = "",
    @SerializedName("passwordLength")
    val passwordLength: Int? = 0,
    @SerializedName("refreshTime")
    val refreshTime: Int? = 0,
) {
    /**
     * Arguments are positional, so their order must match OfflineInfo's constructor; the Booleans
     * and Ints share types and would swap without any compile error.
     */
    fun toOfflineInfo() = OfflineInfo(
        autoUploadEnabled ?: false,
        idleWaitTime ?: 0,
        kioskEnabled ?: false,
        offlineEnabled ?: false,
        offlineURL ?: "",
        passwordLength ?: 0,
        refreshTime ?: 0
    )

}
