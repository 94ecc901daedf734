package com.zoho.survey.surveylist.di

import android.content.Context
import androidx.room.Room
import com.zoho.survey.core.util.constants.DatabaseConstants
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object DatabaseModule {

    /**
     * The survey list cache (listings, remote keys, details, questions). Its DAOs need no provided
     * converter; a schema change wipes the cache.
     */
    @Provides
    @Singleton
    fun provideSurveyDatabase(
        @ApplicationContext context: Context
    ): SurveyListingDatabase {
        return Room.databaseBuilder(
            context,
            SurveyListingDatabase::class.java,
            DatabaseConstants.SURVEY_DATABASE
        )
            .fallbackToDestructiveMigration(true)
            .build()
    }
}
