/*
 * Room entity for the SURVEY_LIST_ENTITY table that Moshi can also read and write through a
 * generated adapter, so one set of property names serves both the table columns and the JSON
 * payload. Nearly every column is nullable, with an empty-string or zero default, and only
 * visitCount is non-null. Rows become domain SurveyListing values through toSurveyListing.
 */
package com.zoho.survey.surveylist.data.local.entity.surveyListing

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import com.zoho.survey.surveylist.domain.model.SurveyListing

/**
 * The id comes from the caller and is not generated, so inserting a survey whose id is already
 * stored collides on the primary key.
 */
@Entity(tableName = "SURVEY_LIST_ENTITY")
@JsonClass(generateAdapter = true)
open class SurveyListBaseEntity(
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "id") open var id : String,
    @ColumnInfo(name = "departmentId") open val departmentId: String? = "",
    @ColumnInfo(name = "portalId") open val portalId: String? = "",
    @ColumnInfo(name = "collectorId") open val collectorId: Long? = 0,
    @ColumnInfo(name = "completeResCount") open val completeResCount: Int? = 0,
    @ColumnInfo(name = "createdDate") open val createdDate: String? = "",
    @ColumnInfo(name = "modifiedDate") open val modifiedDate: String? = "",
    @ColumnInfo(name = "name") open val name: String? = "",
    @ColumnInfo(name = "lastResDate") open val lastResDate: String? = "",
    @ColumnInfo(name = "ownerName") open val ownerName: String? = "",
    @ColumnInfo(name = "publishedDate") open val publishedDate: String? = "",
    @ColumnInfo(name = "shareUniqueId") open val shareUniqueId: String? = "",
    @ColumnInfo(name = "uniqueURL") open val uniqueURL: String? = "",
    @ColumnInfo(name = "partialResCount") open val partialResCount: Int? = 0,
    @ColumnInfo(name = "questionCount") open val questionCount: Int? = 0,
    @ColumnInfo(name = "resCount") open val resCount: Int? = 0,
    @ColumnInfo(name = "status") open val status: String? = "",
    @ColumnInfo(name = "surveyOwnerSpaceId") open val surveyOwnerSpaceId: Long? = 0,
    @ColumnInfo(name = "trashed") open val trashed: Boolean? = false,
    @ColumnInfo(name = "type") open val type: String? = "",
    @ColumnInfo(name = "currentFolder_id") open val surveyLockStatus: String? = "",
    @ColumnInfo(name = "visitCount") open val visitCount: Int = 0
    ) {//Do not change the property names here since that will affect the Payload mapping

    // No-argument constructor: empty id, every other property at its default
    constructor() : this("")

    // Passes values by position, so this argument order must follow the SurveyListing constructor.
    // surveyLockStatus, stored in the currentFolder_id column, goes last, after visitCount.
    fun toSurveyListing() = SurveyListing(collectorId , completeResCount, createdDate, id , modifiedDate , name , lastResDate, ownerName,
        publishedDate, shareUniqueId, uniqueURL, partialResCount, questionCount, resCount, status, surveyOwnerSpaceId, trashed, type, visitCount, surveyLockStatus)
}
