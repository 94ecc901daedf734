/*
 * Holds one survey condition as read from JSON and turns it into a domain Condition with no null
 * fields.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Condition
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a default, so keys that are absent or null in the payload still
 * parse.
 */
@Serializable
data class ConditionDto(
    @SerializedName("conditionSeqNo")
    val conditionSeqNo: Int? = 0,
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("operator")
    val operator: String? = "",
    @SerializedName("optionId")
    val optionId: String? = "",
    @SerializedName("qType")
    val qType: String? = "",
    @SerializedName("questionId")
    val questionId: String? = "",
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("value")
    val value: String? = ""
){
    /**
     * Replaces each null with 0 or an empty string, so a null conditionSeqNo becomes 0.
     */
    fun toCondition(): Condition{
        // Arguments are positional, so their order must match Condition's constructor.
        return Condition(
            conditionSeqNo?:0,
            id?:"",
            operator?:"",
            optionId ?: "",
            qType?:"",
            questionId?:"",
            type?:"",
            value?:""
        )
    }
}
