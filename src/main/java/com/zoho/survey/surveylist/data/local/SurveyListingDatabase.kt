/*
 * Declares the Room database that holds survey listings, shared listings, their remote keys,
 * questions, meta info and details, and hands out one DAO for each area. Room generates the
 * implementation behind every abstract DAO getter. The entities are imported under aliases, so the
 * names in the entity list differ from their class names.
 */
package com.zoho.survey.surveylist.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zoho.survey.surveylist.data.local.dao.listing.SurveyListingDao
import com.zoho.survey.surveylist.data.local.dao.listing.SurveySharedListingDao
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.SurveyListingRemoteKeysDao
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.SurveySharedListingRemoteKeysDao
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao
import com.zoho.survey.surveylist.data.local.dao.surveyMetaInfo.SurveyMetaInfoDao
import com.zoho.survey.surveylist.data.local.dao.surveyQuestion.SurveyQuestionDao
import com.zoho.survey.surveylist.data.local.entity.surveyDetails.SurveyDetailEntity
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListEntity as SurveyListingEntity
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListingRemoteKeys as SurveyListingRemoteKeysEntity
import com.zoho.survey.surveylist.data.local.entity.surveyMetaInfo.SurveyMetaInfoEntity
import com.zoho.survey.surveylist.data.local.entity.surveyQuestions.SurveyQuestionEntity as QuestionEntity
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListEntity as SurveySharedListingEntity
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListingRemoteKeys as SurveySharedListingRemoteKeysEntity

/**
 * The schema is at version 1, so any change to a listed entity requires raising the version and
 * supplying a migration or a destructive fallback. exportSchema writes the schema to JSON for
 * later migration checks.
 */
@Database(
    entities = [SurveyListingEntity::class, SurveyListingRemoteKeysEntity::class,
        QuestionEntity::class,
        SurveyMetaInfoEntity::class, SurveyDetailEntity::class,
        SurveySharedListingEntity::class, SurveySharedListingRemoteKeysEntity::class],
    version = 1, exportSchema = true,
)
/**
 * Registers Converters; its instance must reach the builder through addTypeConverter, or Room
 * fails at runtime when it needs a conversion.
 */
@TypeConverters(Converters::class)
abstract class SurveyListingDatabase : RoomDatabase() {

    abstract fun surveyListingDao() : SurveyListingDao

    abstract fun surveyListingRemoteKeysDao() : SurveyListingRemoteKeysDao

    abstract fun surveyQuestionDao() : SurveyQuestionDao

    abstract fun surveyMetaInfoDao() : SurveyMetaInfoDao

    abstract fun surveyDetailDao() : SurveyDetailDao

    abstract fun surveySharedListingDao() : SurveySharedListingDao

    abstract fun surveySharedListingRemoteKeysDao() : SurveySharedListingRemoteKeysDao

}
