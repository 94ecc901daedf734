/*
 * Groups a page's default-report questions; description hidden by default.
 */
package com.zoho.survey.summary.domain.model.defaultReports

data class DefaultPage(
    val id: String = "",
    val questions: List<DefaultQuestion> = listOf(),
    val showPageDescription: Boolean = false,
)
