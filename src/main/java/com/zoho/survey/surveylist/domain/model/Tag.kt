/*
 * Holds a tag with a checked flag; each field defaults to empty or false.
 */
package com.zoho.survey.surveylist.domain.model

data class Tag(
    val color: String = "",
    val name: String = "",
    val checked: Boolean = false,
    val id: String = "",
    val type: String = ""
)
