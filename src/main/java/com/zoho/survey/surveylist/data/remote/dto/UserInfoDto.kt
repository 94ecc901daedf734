package com.zoho.survey.surveylist.data.remote.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The signed-in user's profile; mapped field by field by toUserInfo.
 */
@Serializable
data class UserInfoDto(
    @SerializedName("userImage")
    val userImage: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("fullName")
    val fullName: String = "",
    @SerializedName("hasUserPhoto")
    val hasUserPhoto: Boolean = false,
    @SerializedName("isUserAccountConfirmed")
    val isUserAccountConfirmed: Boolean = false,
    @SerializedName("language")
    val language: String = "",
    @SerializedName("loginName")
    val loginName: String = ""
)
