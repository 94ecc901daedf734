/*
 * Holds a survey collector's password-prompt settings as read from JSON and turns them into the
 * domain PasswordInfo. Every field is nullable with an empty default because a JSON null can still
 * overwrite that default.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.PasswordInfo
import kotlinx.serialization.Serializable

@Serializable
data class PasswordInfoDto(
    @SerializedName("collectorId")
    val collectorId: String? = "",
    @SerializedName("commentCount")
    val commentCount: Int? = 0,
    @SerializedName("failedMessage")
    val failedMessage: String? = "",
    @SerializedName("passwordEnabled")
    val passwordEnabled: Boolean? = false,
    @SerializedName("passwordLabel")
    val passwordLabel: String? = "",
    @SerializedName("passwordLength")
    val passwordLength: Int? = 0,
    @SerializedName("requiredMessage")
    val requiredMessage: String? = "",
    @SerializedName("submitLabel")
    val submitLabel: String? = "",
    @SerializedName("translated")
    val translated: Boolean? = false,
){
    /**
     * Replaces each null with the same value as its constructor default, so the domain model never
     * gets a null. For example, a passwordLength of null becomes 0.
     */
    fun toPasswordInfo(): PasswordInfo{
        return PasswordInfo(
            collectorId = collectorId ?: "",
            commentCount = commentCount ?: 0,
            failedMessage = failedMessage ?: "",
            passwordEnabled = passwordEnabled ?: false,
            passwordLabel = passwordLabel ?: "",
            passwordLength = passwordLength ?: 0,
            requiredMessage = requiredMessage ?: "",
            submitLabel = submitLabel ?: "",
            translated = translated ?: false,
        )
    }
}
