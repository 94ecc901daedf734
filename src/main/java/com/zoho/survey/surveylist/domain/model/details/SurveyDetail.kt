/*
 * Holds one survey's details as a value object, with collectors, pages and variables nested as
 * lists.
 */
package com.zoho.survey.surveylist.domain.model.details

/**
 * Every property has a default, so SurveyDetail() builds an empty record; only status is a var, so
 * it can change after construction, and that changes equals and hashCode.
 */
data class SurveyDetail(
    val baseThemeName: String = "",
    val campaignsURL: String = "",
    val category: String = "",
    val collectors: List<Collector> = listOf(),
    val commentCount: Int = 0,
    val createdDate: String = "",
    val customVariables: List<CustomVariable> = emptyList(),
    val enableDisplayLogic: Boolean = false,
    val id: String = "",
    val modifiedDate: String = "",
    val name: String = "",
    val oldThemeRequestedSurvey: Boolean = false,
    val otherCategoryName: String = "",
    val pages: List<Page> = listOf(),
    val respondentVariables: List<RespondentVariable> = emptyList(),
    var status: String = "",
    val themeName: String = "",
    val trashed: Boolean = false,
    val type: String = "",
    val response : String = ""
)
