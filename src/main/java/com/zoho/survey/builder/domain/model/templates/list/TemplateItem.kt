/*
 * Groups template survey entries under two category labels; every field has a default.
 */
package com.zoho.survey.builder.domain.model.templates.list

data class TemplateItem(
    val categoryNew: String = "",
    val category: String = "",
    val survey_list: List<TemplateSurveyItem> = emptyList()
)
