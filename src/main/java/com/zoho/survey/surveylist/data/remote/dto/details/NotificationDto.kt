/*
 * Holds a deserialized notification's email and type and converts them into the domain
 * Notification model.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Notification
import kotlinx.serialization.Serializable

@Serializable
data class NotificationDto(
    @SerializedName("email")
    val email: EmailDto?,
    @SerializedName("type")
    val type: String?
) {
    /**
     * A null email stays null, but a null type becomes an empty string.
     */
    fun toNotification(): Notification =
        Notification(
            email?.toEmail(),
            type ?: ""
        )
}
