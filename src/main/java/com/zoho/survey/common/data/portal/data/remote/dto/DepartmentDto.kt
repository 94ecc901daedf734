/*
 * Holds one department record as received from the remote side and turns it into the app's
 * non-null Department model, replacing any missing count with zero and any missing text with an
 * empty string.
 */
package com.zoho.survey.common.data.portal.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.common.data.portal.remote.model.Department
import kotlinx.serialization.Serializable

/**
 * Gson keys and kotlinx property names match here, so both libraries read the same fields; only
 * status has a default, so only it can be left out when constructing in code.
 */
@Serializable
data class DepartmentDto(
    @SerializedName("closedSurveyCount")
    val closedSurveyCount: Int?,
    @SerializedName("draftSurveyCount")
    val draftSurveyCount: Int?,
    @SerializedName("groupId")
    val groupId: String?,
    @SerializedName("groupUniqueId")
    val groupUniqueId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("publishedSurveyCount")
    val publishedSurveyCount: Int?,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("trashedSurveyCount")
    val trashedSurveyCount: Int?,
    @SerializedName("type")
    val type: String?
) {
    /**
     * Maps field by field with no validation; for example, draftSurveyCount 3 and name null give a
     * Department with draftSurveyCount 3 and an empty name.
     */
    fun toDepartment(): Department {
        return Department(
            closedSurveyCount = closedSurveyCount ?: 0,
            draftSurveyCount = draftSurveyCount ?: 0,
            groupId = groupId.orEmpty(),
            groupUniqueId = groupUniqueId.orEmpty(),
            name = name.orEmpty(),
            publishedSurveyCount = publishedSurveyCount ?: 0,
            status = status.orEmpty(),
            trashedSurveyCount = trashedSurveyCount ?: 0,
            type = type.orEmpty()
        )
    }
}
