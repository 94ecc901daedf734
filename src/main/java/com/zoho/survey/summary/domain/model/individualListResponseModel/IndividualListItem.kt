/*
 * Keeps the start and end dates and status as unparsed strings, with an IP address and tags, all
 * empty by default.
 */
package com.zoho.survey.summary.domain.model.individualListResponseModel

data class IndividualListItem(
    val endDate: String = "",
    val id: String = "",
    val ipAddress: String = "",
    val startDate: String = "",
    val status: String = "",
    val tags: List<String> = emptyList()
)
