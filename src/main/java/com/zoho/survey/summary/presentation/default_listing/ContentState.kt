/*
 * Names the content states a report screen can show, including loading.
 */
package com.zoho.survey.summary.presentation.default_listing

internal enum class ContentState {
    ReportOptions,
    EmptyReport,
    NoReport,
    Loading,
    QuestionsList,
    ReportContent
}
