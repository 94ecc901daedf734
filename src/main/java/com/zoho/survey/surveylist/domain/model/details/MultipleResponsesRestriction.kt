/*
 * Groups three required settings for multiple responses: one flag and two strings.
 */
package com.zoho.survey.surveylist.domain.model.details

data class MultipleResponsesRestriction(
    val dontAllowWithoutEmailInvitation: Boolean,
    val multipleResponse: String,
    val updateResponseType: String
)
