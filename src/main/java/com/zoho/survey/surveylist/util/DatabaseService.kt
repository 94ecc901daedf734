/*
 * Maps four survey listing table names from Constants to their entity classes, and back again. For
 * those four pairs, each function undoes the other.
 */
package com.zoho.survey.surveylist.util

import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListEntity
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListingRemoteKeys
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListEntity
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListingRemoteKeys

object DatabaseService {


    /**
     * Any name outside the four, including an empty one, falls back to SurveyListEntity. For
     * example, SURVEY_DETAIL_TABLE returns SurveyListEntity::class.java, so a miss looks the same
     * as the listing table.
     */
    fun getEntityClass(tableName: String): Class<*> {
        return when (tableName) {
            Constants.SURVEY_LIST_TABLE -> SurveyListEntity::class.java
            Constants.SURVEY_SHARED_LIST_TABLE -> SurveySharedListEntity::class.java
            Constants.SURVEY_LIST_REMOTE_KEY_TABLE -> SurveyListingRemoteKeys::class.java
            Constants.SURVEY_SHARED_LIST_REMOTE_KEY_TABLE -> SurveySharedListingRemoteKeys::class.java
            else -> SurveyListEntity::class.java
        }
    }

    /**
     * Matches on exact Class equality, so a subclass of a listed entity, or any other class, falls
     * to the else branch and yields SURVEY_LIST_TABLE.
     */
    fun getTableName(entityClass: Class<*>): String {
        return when (entityClass) {
            SurveyListEntity::class.java -> Constants.SURVEY_LIST_TABLE
            SurveySharedListEntity::class.java -> Constants.SURVEY_SHARED_LIST_TABLE
            SurveyListingRemoteKeys::class.java -> Constants.SURVEY_LIST_REMOTE_KEY_TABLE
            SurveySharedListingRemoteKeys::class.java -> Constants.SURVEY_SHARED_LIST_REMOTE_KEY_TABLE
            else -> Constants.SURVEY_LIST_TABLE
        }
    }
}
