/*
 * Carries one filter condition as read from remote JSON and turns it into the domain Condition.
 * Each property has a default, so a condition built without some values still constructs: the six
 * numeric fields (counts, sequence number, ratings, toValue) fall back to -10001 and every text
 * field to an empty string. toCondition is the only step between this transport shape and the
 * domain layer, and it copies values without checking or converting them.
 */
package com.zoho.survey.summary.data.remote.dto.filterConditions

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.filterConditions.Condition
import kotlinx.serialization.Serializable

@Serializable
data class ConditionDto(
    @SerializedName("answerCount")
    val answerCount: Int = -10001,
    @SerializedName("columnId")
    val columnId: String = "",
    @SerializedName("conditionSeqNo")
    val conditionSeqNo: Int = -10001,
    @SerializedName("endDate")
    val endDate: String = "",
    @SerializedName("fieldId")
    val fieldId: String = "",
    @SerializedName("fieldType")
    val fieldType: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("language")
    val language: String = "",
    @SerializedName("operator")
    val operator: String = "",
    @SerializedName("optionId")
    val optionId: String = "",
    @SerializedName("qType")
    val qType: String = "",
    @SerializedName("questionId")
    val questionId: String = "",
    @SerializedName("rating")
    val rating: Int = -10001,
    @SerializedName("ratingUpto")
    val ratingUpto: Int = -10001,
    @SerializedName("rowId")
    val rowId: String = "",
    @SerializedName("startDate")
    val startDate: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("toAnswerCount")
    val toAnswerCount: Int = -10001,
    @SerializedName("toValue")
    val toValue: Int = -10001,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("value")
    val value: String = "",
    @SerializedName("customVarId")
    val customVarId: String = "",
    @SerializedName("customVarType")
    val customVarType: String = "",
    @SerializedName("respondentVarId")
    val respondentVarId: String = "",
    @SerializedName("respondentVarType")
    val respondentVarType: String = "",
    @SerializedName("collectorId")
    val collectorId: String = ""
){
    // Hands each property over unchanged, so default values such as -10001 or an empty string
    // reach Condition as they are, and any checking for them happens outside this class.
    fun toCondition(): Condition{
        // Named arguments tie each value to its parameter by name, so the order of Condition's
        // parameters doesn't matter here.
        return Condition(
            answerCount = answerCount,
            columnId = columnId,
            conditionSeqNo = conditionSeqNo,
            endDate = endDate,
            fieldId = fieldId,
            fieldType = fieldType,
            id = id,
            language = language,
            operator = operator,
            optionId = optionId,
            qType = qType,
            questionId = questionId,
            rating = rating,
            ratingUpto = ratingUpto,
            rowId = rowId,
            startDate = startDate,
            status = status,
            toAnswerCount = toAnswerCount,
            toValue = toValue,
            type = type,
            value = value,
            customVarId = customVarId,
            customVarType = customVarType,
            respondentVarId = respondentVarId,
            respondentVarType = respondentVarType,
            collectorId = collectorId
        )
    }
}
