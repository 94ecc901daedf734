/*
 * Immutable quota model: a response limit, the current response count, and an optional action and
 * notification.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Quota(
    val action: Action?,
    val disabled: Boolean,
    val id: String,
    val limit: Int,
    val notification: Notification?,
    val resCount: Int,
    val type: String
)
