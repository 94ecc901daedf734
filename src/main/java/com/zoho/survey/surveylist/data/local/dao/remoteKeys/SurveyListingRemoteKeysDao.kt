/*
 * Room DAO for own-listing remote keys. The table name defaults to the one DatabaseService reports
 * for SurveyListingRemoteKeys and is handed to RemoteKeysBaseDaoImpl. The id lookup casts the base
 * result to SurveyListingRemoteKeys.
 */
package com.zoho.survey.surveylist.data.local.dao.remoteKeys

import androidx.room.Dao
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.base.RemoteKeysBaseDaoImpl
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListingRemoteKeys
import com.zoho.survey.surveylist.util.DatabaseService

@Dao
abstract class SurveyListingRemoteKeysDao(private val tableName: String = DatabaseService.getTableName(SurveyListingRemoteKeys::class.java)) :
    RemoteKeysBaseDaoImpl(tableName) {
    override suspend fun getRemoteKeys(id: String): SurveyListingRemoteKeys? {
        return super.getRemoteKeys(id) as SurveyListingRemoteKeys?
    }
}
