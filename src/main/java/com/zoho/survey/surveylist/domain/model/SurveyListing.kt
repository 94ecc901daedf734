/*
 * Domain model for one survey entry. Every field except id is nullable, and toSurveyMetaData turns
 * the response statistics into a non-null summary.
 */
package com.zoho.survey.surveylist.domain.model

data class SurveyListing(
    val collectorId: Long?,
    val completeResCount: Int?,
    val createdDate: String?,
    var id: String,
    val modifiedDate: String?,
    val name: String?,
    val lastResDate: String?,
    val ownerName: String?,
    val publishedDate: String?,
    val shareUniqueId: String?,
    val uniqueURL: String?,
    val partialResCount: Int?,
    val questionCount: Int?,
    val resCount: Int?,
    val status: String?,
    val surveyOwnerSpaceId: Long?,
    val trashed: Boolean?,
    val type: String?,
    val visitCount: Int?,
    val surveyLockStatus: String?
) {
    /**
     * Nulls become 0 or an empty string. For example, completeResCount = null and resCount = 12
     * give completedResponses 0 and totalResponseCount 12, so callers cannot tell a missing count
     * from a real zero.
     */
    fun toSurveyMetaData(): SurveyMetaData {
        return SurveyMetaData(
            completedResponses = completeResCount ?: 0,
            lastResponseTime = lastResDate ?: "",
            partialResponses = partialResCount ?: 0,
            surveyVisitCount = visitCount ?: 0,
            totalResponseCount = resCount ?: 0
        )
    }

}
