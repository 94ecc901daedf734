/*
 * Builds a paged query over the survey listing table filtered by portal and department, and passes
 * it to the inherited raw-query getSurveyList overload.
 */
package com.zoho.survey.surveylist.data.local.dao.listing

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.sqlite.db.SimpleSQLiteQuery
import com.zoho.survey.surveylist.data.local.dao.listing.base.SurveyListBaseDaoImpl
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListEntity
import com.zoho.survey.surveylist.util.DatabaseService

/**
 * The default table name, resolved for SurveyListEntity, also goes to the base class, so both use
 * one table.
 */
@Dao
abstract class SurveyListingDao(
    private val tableName: String = DatabaseService.getTableName(SurveyListEntity::class.java)
) : SurveyListBaseDaoImpl(tableName) {

    /**
     * LIKE treats % or _ in an id as wildcards; otherwise it matches as equality, ignoring ASCII
     * case.
     */
    fun getSurveyList(
        portalId: String,
        departmentId: String
    ): PagingSource<Int, SurveyListBaseEntity> {
        // Filter values are passed as bind arguments rather than spliced into the SQL
        return getSurveyList(
            SimpleSQLiteQuery(
                "select * from $tableName WHERE portalId LIKE ? AND " +
                        "departmentId LIKE ?",
                arrayOf<Any?>(portalId, departmentId)
            )
        )
    }
}
