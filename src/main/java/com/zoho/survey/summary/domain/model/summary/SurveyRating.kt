/*
 * Holds a rating value together with the scale it is out of, both defaulting to zero.
 */
package com.zoho.survey.summary.domain.model.summary

data class SurveyRating(
    val outOf: Int = 0,
    val rating: Double = 0.0
)
