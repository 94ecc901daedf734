/*
 * Holds a list of filter entries plus an id, both empty by default.
 */
package com.zoho.survey.summary.domain.model.filterList

data class FilterList(
    val response: List<FilterListItem> = listOf(),
    val id: String = ""
)
