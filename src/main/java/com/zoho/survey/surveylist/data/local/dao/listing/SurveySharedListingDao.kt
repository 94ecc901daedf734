/*
 * Pages every row of the shared-survey table, resolving the table name from the shared list entity
 * class and passing it to both the base DAO and a raw select.
 */
package com.zoho.survey.surveylist.data.local.dao.listing

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

import com.zoho.survey.surveylist.data.local.dao.listing.base.SurveyListBaseDaoImpl
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListEntity
import com.zoho.survey.surveylist.util.DatabaseService

abstract class SurveySharedListingDao(
    private val tableName: String =
        DatabaseService.getTableName(
            SurveySharedListEntity::class.java
        )
) : SurveyListBaseDaoImpl(tableName) {
    fun getSurveyList(): PagingSource<Int, SurveyListBaseEntity> {
        // The query has no filter or ORDER BY, so row order and paging behaviour come from the
        // base class's query overload.
        return getSurveyList(SimpleSQLiteQuery("select * from $tableName"))
    }
}
