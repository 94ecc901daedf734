/*
 * Holds user account and profile fields; none has a default, so every field must be supplied.
 */
package com.zoho.survey.surveylist.domain.model

data class UserInfo(
    val userImage: String,
    val email: String,
    val fullName: String,
    val hasUserPhoto: Boolean,
    val isUserAccountConfirmed: Boolean,
    val language: String,
    val loginName: String
)
