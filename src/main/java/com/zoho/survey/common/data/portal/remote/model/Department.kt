/*
 * Describes one group: identifiers, name, status, type and its survey counts by closed, draft,
 * published and trashed.
 */
package com.zoho.survey.common.data.portal.remote.model

data class Department(
    val closedSurveyCount: Int,
    val draftSurveyCount: Int,
    val groupId: String,
    val groupUniqueId: String,
    val name: String,
    val publishedSurveyCount: Int,
    val status: String,
    val trashedSurveyCount: Int,
    val type: String,
)
