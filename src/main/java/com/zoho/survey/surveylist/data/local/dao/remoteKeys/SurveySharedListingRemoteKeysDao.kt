/*
 * Base DAO for shared-listing remote keys. It defaults the table name to the one DatabaseService
 * gives for SurveySharedListingRemoteKeys, passes it to RemoteKeysBaseDaoImpl and casts the id
 * lookup result to SurveySharedListingRemoteKeys.
 */
package com.zoho.survey.surveylist.data.local.dao.remoteKeys

import com.zoho.survey.surveylist.data.local.dao.remoteKeys.base.RemoteKeysBaseDaoImpl
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListingRemoteKeys
import com.zoho.survey.surveylist.util.DatabaseService

abstract class SurveySharedListingRemoteKeysDao(private val tableName: String = DatabaseService.getTableName(SurveySharedListingRemoteKeys::class.java)) :
    RemoteKeysBaseDaoImpl(tableName) {
    override suspend fun getRemoteKeys(id: String): SurveySharedListingRemoteKeys? {
        return super.getRemoteKeys(id) as SurveySharedListingRemoteKeys?
    }
}
