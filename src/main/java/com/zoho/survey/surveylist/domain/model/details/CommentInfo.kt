/*
 * Wraps a single nullable display logic, so value equality compares only that property.
 */
package com.zoho.survey.surveylist.domain.model.details

data class CommentInfo(
    val displayLogic: DisplayLogic?
)
