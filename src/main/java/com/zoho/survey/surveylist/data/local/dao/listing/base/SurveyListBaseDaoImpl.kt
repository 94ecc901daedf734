/*
 * Adds overloads that build SQL text and pass it to the listing DAO's raw-query methods. Caller
 * values are bound as parameters, while the table name is placed into the text directly.
 */
package com.zoho.survey.surveylist.data.local.dao.listing.base

import androidx.sqlite.db.SimpleSQLiteQuery
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity

abstract class SurveyListBaseDaoImpl(private val tableName: String = "") :
    SurveyListBaseDao<SurveyListBaseEntity> {

    suspend fun deleteSurveyList(): Boolean {
        return deleteSurveyList(SimpleSQLiteQuery("DELETE FROM $tableName"))
    }

    /**
     * Both filters use LIKE, so a % or _ inside portalId or departmentId acts as a wildcard rather
     * than a literal.
     */
    suspend fun deleteSurveyList(portalId: String, departmentId: String): Boolean {
        return deleteSurveyList(
            SimpleSQLiteQuery(
                "DELETE FROM $tableName WHERE portalId LIKE ? AND departmentId LIKE ?",
                arrayOf<Any?>(portalId, departmentId)
            )
        )
    }

    /**
     * isShared picks both the table and the key column: shareUniqueId in the shared table, id in
     * the own table.
     */
    open suspend fun getSurveyFromList(surveyId: String, isShared: Boolean) =
        getSurveyFromList(
            SimpleSQLiteQuery(
                "select * from ${if (isShared) "survey_shared_listing_table" else "survey_listing_table"} WHERE ${if (isShared) "shareUniqueId" else "id"} LIKE ?",
                arrayOf<Any?>(surveyId)
            )
        )

}
