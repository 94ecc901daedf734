/*
 * Declares Room data access for survey listings, where callers build the SQL as SupportSQLiteQuery
 * objects for paging, single-row lookup and deletion. The paging source observes
 * SurveyListBaseEntity, so writes to that table invalidate it. Two bulk inserts store own and
 * shared listing rows.
 */
package com.zoho.survey.surveylist.data.local.dao.listing.base

import androidx.paging.PagingSource
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListEntity
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListEntity

interface SurveyListBaseDao<SurveyListBaseEntity> {

    // The listing entity class is named in full because the type parameter shadows it
    @RawQuery(observedEntities = [com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity::class])
    fun getSurveyList(query: SupportSQLiteQuery): PagingSource<Int, com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity>

    @RawQuery
    suspend fun deleteSurveyList(query: SupportSQLiteQuery): Boolean

    @RawQuery
    suspend fun getSurveyFromList(query: SupportSQLiteQuery): SurveyListBaseEntity?

    //TODO WHEN CONFLICT CHECK STATUS
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addSurveyList(surveyList: List<SurveyListEntity>)

    /**
     * REPLACE deletes any row that clashes on a unique key and then inserts the new row, so
     * re-adding a listing overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addSharedSurveyList(surveyList: List<SurveySharedListEntity>)
}
