/*
 * Holds one survey's listing row as a Moshi-parsable data class whose constructor overrides each
 * property of SurveyListBaseEntity and passes every value on to the base constructor by position.
 * Those arguments must stay in the base's parameter order, which puts surveyLockStatus before
 * visitCount, unlike the declaration order here.
 */
package com.zoho.survey.surveylist.data.local.entity.surveyListing

import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills JSON keys that are left out from the defaults below; only id has no
 * default, and visitCount is the one non-nullable count, defaulting to 0.
 */
@JsonClass(generateAdapter = true)
data class SurveyListEntity(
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
    override val status: String? = "",
    override val surveyOwnerSpaceId: Long? = 0,
    override val trashed: Boolean? = false,
    override val type: String? = "",
    override val visitCount: Int = 0,
    override val surveyLockStatus: String? = ""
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
