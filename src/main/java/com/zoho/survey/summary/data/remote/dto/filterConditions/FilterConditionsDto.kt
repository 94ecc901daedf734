/*
 * Gson-mapped form of a filter as the server sends it, turned into the domain FilterConditions by
 * toFilterConditions. Every parameter has a default, so a key missing from the body leaves an
 * empty list or an empty string.
 */
package com.zoho.survey.summary.data.remote.dto.filterConditions

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.filterConditions.FilterConditions
import kotlinx.serialization.Serializable

/**
 * A filter as the filters endpoints return it: its conditions and how they are joined.
 */
@Serializable
data class FilterConditionsDto(
    @SerializedName("conditions")
    val conditions: List<ConditionDto> = emptyList(),
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("operator")
    val operator: String = ""
) {
    /**
     * Copies id, name and operator unchanged and maps each condition through
     * ConditionDto.toCondition, keeping the conditions in their order.
     */
    fun toFilterConditions(): FilterConditions {
        return FilterConditions(
            conditions = conditions.map { it.toCondition() },
            id = id,
            name = name,
            operator = operator
        )
    }
}
