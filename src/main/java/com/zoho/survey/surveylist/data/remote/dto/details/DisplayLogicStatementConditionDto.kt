/*
 * Holds one display-logic condition in the shape the remote API sends it and converts it to the
 * domain model.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.DisplayLogicStatementCondition
import kotlinx.serialization.Serializable

/**
 * Every field except type has a default, so type is the only constructor argument that must be
 * supplied when building this object in code.
 */
@Serializable
data class DisplayLogicStatementConditionDto(
    @SerializedName("conditionSeqNo")
    val conditionSeqNo: Int? = 0,
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("operator")
    val operator: String? = "",
    @SerializedName("qType")
    val qType: String? = "",
    @SerializedName("questionId")
    val questionId: String? = "",
    @SerializedName("rating")
    val rating: Int? = 0,
    @SerializedName("ratingUpto")
    val ratingUpto: Int? = 0,
    @SerializedName("rowId")
    val rowId: String? = "",
    @SerializedName("type")
    val type: String?
){
    /**
     * Each null becomes 0 for numeric fields and an empty string for text fields, type included,
     * so the domain object never holds nulls.
     */
    fun toDisplayLogicStatementCondition(): DisplayLogicStatementCondition {
        return DisplayLogicStatementCondition(
            conditionSeqNo = conditionSeqNo ?: 0,
            id = id ?: "",
            operator = operator ?: "",
            qType = qType ?: "",
            questionId = questionId ?: "",
            rating = rating ?: 0,
            ratingUpto = ratingUpto ?: 0,
            rowId = rowId ?: "",
            type = type ?: ""
        )
    }
}
