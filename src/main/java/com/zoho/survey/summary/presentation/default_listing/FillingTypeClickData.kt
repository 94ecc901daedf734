/*
 * Bundles a clicked question's ids, text, type, answer count and url into one value.
 */
package com.zoho.survey.summary.presentation.default_listing

data class FillingTypeClickData(
    val questionId: String,
    val questionMessage: String,
    val questionType: String,
    val answerCount: Int,
    val url: String,
    val pageId: String,
    val fieldId: String
)
