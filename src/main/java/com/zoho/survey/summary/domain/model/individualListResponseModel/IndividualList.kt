/*
 * Holds a list of IndividualListItem entries and an id, empty by default.
 */
package com.zoho.survey.summary.domain.model.individualListResponseModel

data class IndividualList(
    val response: List<IndividualListItem> = listOf(),
    val id: String = ""
)
