/*
 * Holds one survey from the shared-survey listing as a Moshi-serializable data class, forwarding
 * each of its properties to the SurveyListBaseEntity constructor so code written against that base
 * type can use it. Optional fields fall back to empty strings, zero or false when not supplied.
 */
package com.zoho.survey.surveylist.data.local.entity.surveySharedListing

import com.squareup.moshi.JsonClass
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity

/**
 * Moshi generates this class's adapter at compile time from this annotation. The base arguments
 * are positional, and surveyLockStatus comes before visitCount there, unlike the declaration order
 * here, so reordering either list can swap them. Only id and surveyLockStatus lack defaults and
 * must always be passed, and visitCount is the one non-nullable count.
 */
@JsonClass(generateAdapter = true)
data class SurveySharedListEntity(

    override var id: String,
    override val departmentId: String? = "",
    override val portalId: String? = "",
    override val collectorId: Long? = 0,
    override val completeResCount: Int? = 0,
    override val createdDate: String? = "",
    override val modifiedDate: String? = "",
    override val name: String? = "",
    override val lastResDate: String? = "",
    override val ownerName: String? = "",
    override val publishedDate: String? = "",
    override val shareUniqueId: String? = "",
    override val uniqueURL: String? = "",
    override val partialResCount: Int? = 0,
    override val questionCount: Int? = 0,
    override val resCount: Int? = 0,
    override val status: String? =  "",
    override val surveyOwnerSpaceId: Long? = 0 ,
    override val trashed: Boolean? = false,
    override val type: String? = "",
    override val visitCount: Int = 0,
    override val surveyLockStatus: String?

) : SurveyListBaseEntity(
    id,
    departmentId,
    portalId,
    collectorId,
    completeResCount,
    createdDate,
    modifiedDate,
    name,
    lastResDate,
    ownerName,
    publishedDate,
    shareUniqueId,
    uniqueURL,
    partialResCount,
    questionCount,
    resCount,
    status,
    surveyOwnerSpaceId,
    trashed,
    type,
    surveyLockStatus,
    visitCount
)
