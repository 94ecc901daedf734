/*
 * Carries one display-logic statement read from JSON and converts it to the domain
 * DisplayLogicStatement, turning every null field into an empty list or empty string.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.DisplayLogicStatement
import kotlinx.serialization.Serializable

@Serializable
data class DisplayLogicStatementDto(
    @SerializedName("condition")
    val condition: List<DisplayLogicStatementConditionDto>?,

    @SerializedName("conditionPattern")
    val conditionPattern: String? = "",

    @SerializedName("id")
    val id: String? = "",

    @SerializedName("type")
    val type: String?
) {
    fun toDisplayLogicStatement(): DisplayLogicStatement {
        // A missing condition list becomes an empty list; otherwise each entry goes through its
        // own converter, and the order is kept.
        val mappedConditions = condition?.map { it.toDisplayLogicStatementCondition() } ?: emptyList()

        return DisplayLogicStatement(
            condition = mappedConditions,
            conditionPattern = conditionPattern ?: "",
            id = id ?: "",
            type = type ?: ""
        )
    }
}
