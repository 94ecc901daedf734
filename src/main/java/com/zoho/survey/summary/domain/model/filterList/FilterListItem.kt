/*
 * Names one filter by id, with a userCreated flag defaulting to false.
 */
package com.zoho.survey.summary.domain.model.filterList

data class FilterListItem(
    val name: String = "",
    val id: String = "",
    val userCreated: Boolean = false
)
