/*
 * Hilt module in the singleton component that supplies the one SummaryDatabase, stored in the file
 * "summary_database".
 */
package com.zoho.survey.summary.di

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.zoho.survey.common.util.GsonParser
import com.zoho.survey.summary.data.local.Converters
import com.zoho.survey.summary.data.local.SummaryDatabase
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
     * The reports cache. Its DAOs need the provided Converters; a schema change wipes the cache.
     */
    @Provides
    @Singleton
    fun provideSurveyDatabase(
        @ApplicationContext context: Context
    ): SummaryDatabase {
        // Converters is handed to Room already built, with a GsonParser over its own new Gson.
        // With fallbackToDestructiveMigration(true), a version change that has no migration
        // recreates the database, and the true argument drops every table in the file, not only
        // the ones Room declares.
        return Room.databaseBuilder(
            context,
            SummaryDatabase::class.java,
            "summary_database"
        )
            .addTypeConverter(Converters(GsonParser(Gson())))
            .fallbackToDestructiveMigration(true)
            .build()
    }
}
