/*
 * Holds the survey detail returned by the remote API, with annotations for both Gson and
 * kotlinx.serialization, and turns it into the local SurveyDetailEntity. Every field is nullable
 * with an empty default, and the single conversion method swaps any remaining null for an empty
 * string, empty list, zero or false. Nested collectors, custom variables, pages and respondent
 * variables are converted through their own DTO mappers. Only id and response are var, so they can
 * be reassigned after parsing.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.data.local.entity.surveyDetails.SurveyDetailEntity
import kotlinx.serialization.Serializable

/**
 * Defaults only cover keys that are missing from the JSON, while a key sent as explicit null still
 * yields null, which is why each type stays nullable. The response field has no SerializedName and
 * so is matched by its own property name.
 */
@Serializable
data class SurveyDetailDto(
    @SerializedName("baseThemeName")
    val baseThemeName: String? = "",
    @SerializedName("campaignsURL")
    val campaignsURL: String? = "",
    @SerializedName("category")
    val category: String? = "",
    @SerializedName("collectors")
    val collectors: List<CollectorDto>? = listOf(),
    @SerializedName("commentCount")
    val commentCount: Int? = 0,
    @SerializedName("createdDate")
    val createdDate: String? = "",
    @SerializedName("customVariables")
    val customVariables: List<CustomVariableDto>? = listOf(),
    @SerializedName("enableDisplayLogic")
    val enableDisplayLogic: Boolean? = false,
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("modifiedDate")
    val modifiedDate: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("oldThemeRequestedSurvey")
    val oldThemeRequestedSurvey: Boolean? = false,
    @SerializedName("otherCategoryName")
    val otherCategoryName: String? = "",
    @SerializedName("pages")
    val pages: List<PageDto>? = listOf(),
    @SerializedName("respondentVariables")
    val respondentVariables: List<RespondentVariableDto>? = listOf(),
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("themeName")
    val themeName: String? = "",
    @SerializedName("trashed")
    val trashed: Boolean? = false,
    @SerializedName("type")
    val type: String? = "",
    var response: String? = ""
) {
    /**
     * Builds an entity with no nulls, keeping list order while each element goes through its
     * mapper. For example, collectors = null and commentCount = null become emptyList() and 0, and
     * a pages list of three PageDto items becomes three pages.
     */
    fun toSurveyDetailEntity(): SurveyDetailEntity =
        SurveyDetailEntity(
            baseThemeName = baseThemeName.orEmpty(),
            campaignsURL = campaignsURL.orEmpty(),
            category = category.orEmpty(),
            collectors = collectors?.map { it.toCollector() } ?: emptyList(),
            commentCount = commentCount ?: 0,
            createdDate = createdDate.orEmpty(),
            customVariables = customVariables?.map { it.toCustomVariable() } ?: emptyList(),
            enableDisplayLogic = enableDisplayLogic ?: false,
            id = id.orEmpty(),
            modifiedDate = modifiedDate.orEmpty(),
            name = name.orEmpty(),
            oldThemeRequestedSurvey = oldThemeRequestedSurvey ?: false,
            otherCategoryName = otherCategoryName.orEmpty(),
            pages = pages?.map { it.toPage() } ?: emptyList(),
            respondentVariables = respondentVariables?.map { it.toRespondentVariable() } ?: emptyList(),
            status = status.orEmpty(),
            themeName = themeName.orEmpty(),
            trashed = trashed ?: false,
            type = type.orEmpty(),
            response = response.orEmpty()
        )
}
