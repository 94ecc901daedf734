/*
 * Converts a network user-info DTO into the domain UserInfo model by copying each field across
 * unchanged.
 */
package com.zoho.survey.surveylist.data.local.mapper

import com.zoho.survey.surveylist.data.remote.dto.UserInfoDto
import com.zoho.survey.surveylist.domain.model.UserInfo

fun UserInfoDto.toUserInfo(): UserInfo {
    // Fields are passed by name, so reordering either constructor's parameters does not break the
    // mapping.
    return UserInfo(
        userImage = userImage,
        email = email,
        fullName = fullName,
        hasUserPhoto = hasUserPhoto,
        isUserAccountConfirmed = isUserAccountConfirmed,
        language = language,
        loginName = loginName
    )
}
