/*
 * Models one collector's settings, nesting restriction, quota, password, offline and visibility
 * objects.
 */
package com.zoho.survey.surveylist.domain.model.details

/**
 * Every property is nullable, so callers must handle null for each one.
 */
data class Collector(
    val id: String?,
    val mailChimpURL: String?,
    val multipleResponsesRestriction: MultipleResponsesRestriction?,
    val name: String?,
    val offlineInfo: OfflineInfo?,
    val passwordInfo: PasswordInfo?,
    val publishedDate: String?,
    val quota: Quota?,
    val restriction: Restriction?,
    val status: String?,
    val uniqueId: String?,
    val uniqueURL: String?,
    val visibility: Visibility?
)
