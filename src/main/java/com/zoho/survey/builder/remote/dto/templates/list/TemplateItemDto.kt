/*
 * Represents one template category from a remote list response, holding its two category names and
 * its surveys, and converts the whole nested structure into the domain TemplateItem.
 */
package com.zoho.survey.builder.remote.dto.templates.list

import com.google.gson.annotations.SerializedName
import com.zoho.survey.builder.domain.model.templates.list.TemplateItem
import kotlinx.serialization.Serializable

@Serializable
data class TemplateItemDto(
    @SerializedName("categoryNew")
    val categoryNew: String = "",
    @SerializedName("category")
    val category: String = "",
    @SerializedName("survey_list")
    val survey_list: List<TemplateSurveyItemDto> = emptyList()
) {
    /**
     * Maps each nested survey DTO in order through toTemplateSurveyItem, so an empty survey_list
     * gives an empty domain list.
     */
    fun toTemplateItem(): TemplateItem {
        return TemplateItem(
            categoryNew = categoryNew,
            category = category,
            survey_list = survey_list.map { it.toTemplateSurveyItem() },
        )
    }
}
