/*
 * Groups conditions with an operator, a name and an id fixed at construction.
 */
package com.zoho.survey.summary.domain.model.filterConditions

data class FilterConditions(
    var conditions: List<Condition> = arrayListOf(),
    val id: String = "",
    var name: String = "",
    var operator: String = "",
    )
