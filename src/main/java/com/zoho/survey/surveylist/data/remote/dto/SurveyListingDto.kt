/*
 * Holds one survey's listing record as received from the remote service and turns it into three
 * shapes: a SurveyListEntity, a SurveySharedListEntity and the SurveyListing domain model. The
 * same fields pass through each conversion without change, and ownername is renamed to ownerName
 * on the way. The two entity conversions also stamp the record with the caller's portal and
 * department ids, which the DTO itself does not carry. Only immutable properties are held, so the
 * conversions can be called in any order and any number of times.
 */
package com.zoho.survey.surveylist.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListEntity
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListEntity
import com.zoho.survey.surveylist.domain.model.SurveyListing
import kotlinx.serialization.Serializable

@Serializable
data class SurveyListingDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("collectorId")
    val collectorId: Long? = 0L,
    @SerializedName("completeResCount")
    val completeResCount: Int? = 0,
    @SerializedName("createdDate")
    val createdDate: String? = "",
    @SerializedName("lastResDate")
    val lastResDate: String? = "",
    @SerializedName("modifiedDate")
    val modifiedDate: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("ownername")
    val ownername: String? = "",
    @SerializedName("partialResCount")
    val partialResCount: Int? = 0,
    @SerializedName("publishedDate")
    val publishedDate: String? = "",
    @SerializedName("questionCount")
    val questionCount: Int? = 0,
    @SerializedName("resCount")
    val resCount: Int? = 0,
    @SerializedName("shareUniqueId")
    val shareUniqueId: String? = null,
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("surveyOwnerSpaceId")
    val surveyOwnerSpaceId: Long? = 0L,
    @SerializedName("trashed")
    val trashed: Boolean? = false,
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("uniqueURL")
    val uniqueURL: String? = "",
    @SerializedName("visitCount")
    val visitCount: Int,
    @SerializedName("surveyLockStatus")
    val surveyLockStatus : String? = ""
) {
    /**
     * Copies every field into a SurveyListEntity and adds the portalId and departmentId passed in.
     * Null values are passed on as they are, with no defaults substituted here.
     */
    fun toSurveyListingEntity(portalId: String, departmentId: String): SurveyListEntity {
        return SurveyListEntity(
            id = id,
            departmentId = departmentId,
            portalId = portalId,
            collectorId = collectorId,
            completeResCount = completeResCount,
            createdDate = createdDate,
            modifiedDate = modifiedDate,
            name = name,
            lastResDate = lastResDate,
            ownerName = ownername,
            publishedDate = publishedDate,
            shareUniqueId = shareUniqueId,
            uniqueURL = uniqueURL,
            partialResCount = partialResCount,
            questionCount = questionCount,
            resCount = resCount,
            status = status,
            surveyOwnerSpaceId = surveyOwnerSpaceId,
            trashed = trashed,
            type = type,
            visitCount = visitCount,
            surveyLockStatus = surveyLockStatus
        )
    }

    /**
     * Builds the domain model from the same fields as the entity conversions, but without any
     * portal or department id.
     */
    fun toSurveyListing(): SurveyListing {
        return SurveyListing(
            collectorId = collectorId,
            completeResCount = completeResCount,
            createdDate = createdDate,
            id = id,
            modifiedDate = modifiedDate,
            name = name,
            lastResDate = lastResDate,
            ownerName = ownername,
            publishedDate = publishedDate,
            shareUniqueId = shareUniqueId,
            uniqueURL = uniqueURL,
            partialResCount = partialResCount,
            questionCount = questionCount,
            resCount = resCount,
            status = status,
            surveyOwnerSpaceId = surveyOwnerSpaceId,
            trashed = trashed,
            type = type,
            surveyLockStatus = surveyLockStatus,
            visitCount = visitCount
        )
    }

    /**
     * Matches toSurveyListingEntity field for field and differs only in the target type. A field
     * added to one entity conversion must be added to the other to keep both entities filled
     * alike.
     */
    fun toSurveySharedListingEntity(portalId: String, departmentId: String): SurveySharedListEntity {
        return SurveySharedListEntity(
            id = id,
            departmentId = departmentId,
            portalId = portalId,
            collectorId = collectorId,
            completeResCount = completeResCount,
            createdDate = createdDate,
            modifiedDate = modifiedDate,
            name = name,
            lastResDate = lastResDate,
            ownerName = ownername,
            publishedDate = publishedDate,
            shareUniqueId = shareUniqueId,
            uniqueURL = uniqueURL,
            partialResCount = partialResCount,
            questionCount = questionCount,
            resCount = resCount,
            status = status,
            surveyOwnerSpaceId = surveyOwnerSpaceId,
            trashed = trashed,
            type = type,
            visitCount = visitCount,
            surveyLockStatus = surveyLockStatus
        )
    }
}
