/*
 * Gives Hilt a single app-wide SurveyListingDatabase, which Room builds on the application context
 * under the name DatabaseConstants.SURVEY_DATABASE.
 */
package com.zoho.survey.surveylist.di

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.zoho.survey.common.util.GsonParser
import com.zoho.survey.core.util.constants.DatabaseConstants
import com.zoho.survey.surveylist.data.local.Converters
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * The survey list cache (listings, remote keys, details, questions), with the JSON converters its
     * DAOs need; a schema change wipes the cache.
     */
    @Provides
    @Singleton
    fun provideSurveyDatabase(
        @ApplicationContext context: Context
    ): SurveyListingDatabase {
        // The converter is passed in as a ready instance because it is constructed with a
        // GsonParser. With the argument true, the destructive fallback drops every table in the
        // database file, not only the tables this schema declares.
        return Room.databaseBuilder(
            context,
            SurveyListingDatabase::class.java,
            DatabaseConstants.SURVEY_DATABASE
        )
            .addTypeConverter(Converters(GsonParser(Gson())))
            .fallbackToDestructiveMigration(true)
            .build()
    }
}
