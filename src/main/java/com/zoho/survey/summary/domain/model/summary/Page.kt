/*
 * Models one summary page: its id, questions, and description-visibility flag.
 */
package com.zoho.survey.summary.domain.model.summary

data class Page(
    val id: String = "",
    val questions: List<Question> = emptyList(),
    val showPageDescription: Boolean = false,
)
