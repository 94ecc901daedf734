/*
 * Bundles a question's type string with four boolean flags as one immutable value.
 */
package com.zoho.survey.summary.presentation.default_listing

/**
 * Private, so usable only within this file; equality compares all five fields.
 */
private data class QuestionInfo(
    val type: String,
    val isAverageRating: Boolean,
    val isStats: Boolean,
    val hasOptions: Boolean,
    val isCrossTab: Boolean
)
