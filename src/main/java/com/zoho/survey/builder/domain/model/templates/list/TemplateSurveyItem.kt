/*
 * One template survey's id and name, with its size counted in pages and questions.
 */
package com.zoho.survey.builder.domain.model.templates.list

data class TemplateSurveyItem(
    val surveyId: String = "",
    val surveyName: String = "",
    val pages: Int = 0,
    val questions: Int = 0
)
