/*
 * Holds four required values, including allowed file extensions and a maximum file count.
 */
package com.zoho.survey.surveylist.domain.model.details

data class ValidationField(
    val fileExtensions: String,
    val format: String,
    val maximumAllowedFiles: Int,
    val type: String
)
