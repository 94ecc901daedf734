/*
 * Holds a survey's response statistics as received from the remote service and turns them into the
 * local meta-info entity, which is keyed by a survey id that the caller supplies. All counts
 * default to zero and lastResponseTime defaults to null, except totalResponseCount, which has no
 * default.
 */
package com.zoho.survey.surveylist.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.data.local.entity.surveyMetaInfo.SurveyMetaInfoEntity
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, a payload without totalResponseCount fails to decode, while the
 * other missing fields take their defaults.
 */
@Serializable
data class SurveyMetaDataDto(
    @SerializedName("completedResponses") val completedResponses: Int = 0,
    @SerializedName("disqualifiedResponses") val disqualifiedResponses: Int = 0,
    @SerializedName("extraResponseCount") val extraResponseCount: Int = 0,
    @SerializedName("hiddenResponseCount") val hiddenResponseCount: Int = 0,
    @SerializedName("lastResponseTime") val lastResponseTime: String? = null,
    @SerializedName("overQuotaResponses") val overQuotaResponses: Int = 0,
    @SerializedName("partialResponses") val partialResponses: Int = 0,
    @SerializedName("responseCount") val responseCount: Int = 0,
    @SerializedName("surveyVisitCount") val surveyVisitCount: Int = 0,
    @SerializedName("todaysResponseCount") val todaysResponseCount: Int = 0,
    @SerializedName("totalResponseCount") val totalResponseCount: Int
) {
    /**
     * The payload carries no id, so surveyId becomes the entity's id. Every count and the nullable
     * time are copied over unchanged.
     */
    fun toSurveyMetaInfoEntity(surveyId: String): SurveyMetaInfoEntity {
        return SurveyMetaInfoEntity(
            id = surveyId,
            completedResponses = completedResponses,
            disqualifiedResponses = disqualifiedResponses,
            extraResponseCount = extraResponseCount,
            hiddenResponseCount = hiddenResponseCount,
            lastResponseTime = lastResponseTime,
            overQuotaResponses = overQuotaResponses,
            partialResponses = partialResponses,
            responseCount = responseCount,
            surveyVisitCount = surveyVisitCount,
            todaysResponseCount = todaysResponseCount,
            totalResponseCount = totalResponseCount
        )
    }
}
