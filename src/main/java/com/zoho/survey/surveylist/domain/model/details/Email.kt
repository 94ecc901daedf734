/*
 * Immutable value holder for an email entry's settings and recipients in survey details.
 */
package com.zoho.survey.surveylist.domain.model.details

/**
 * Equality, hashing and copy cover all five fields, including the recipient list.
 */
data class Email(
    val emailFromService: Int,
    val id: String,
    val pdfEnabled: Boolean,
    val surrogateId: String,
    val to: List<String>
)
