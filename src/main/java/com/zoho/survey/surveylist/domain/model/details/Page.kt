/*
 * Immutable survey page model holding its questions and randomization settings.
 */
package com.zoho.survey.surveylist.domain.model.details

/**
 * Every field is nullable, so callers must handle absent values.
 */
data class Page(
    val commentCount: Int?,
    val description: String?,
    val id: String?,
    val name: String?,
    val pageUniqueOrder: String?,
    val questionRandomizationType: String?,
    val questions: List<Question>?,
    val questionsRandomized: String?,
    val randomizedQuestionIds: List<String>?
)
