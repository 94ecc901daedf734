/*
 * Wraps a single Representation that may be null.
 */
package com.zoho.survey.surveylist.domain.model.details

data class OptionsMeta(
    val representation: Representation?
)
