/*
 * Supplies one Room PortalDatabase for the whole singleton graph, registering an explicit 1→2
 * migration and a Gson-backed converter instance.
 */
package com.zoho.survey.common.data.portal.di

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.zoho.survey.common.data.portal.PortalDatabase
import com.zoho.survey.common.data.portal.data.local.Converters
import com.zoho.survey.common.util.GsonParser
import com.zoho.survey.core.util.constants.DatabaseConstants
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideSurveyDatabase(
        @ApplicationContext context: Context
    ): PortalDatabase {
        // Upgrades lacking a registered migration fall back to dropping and recreating the tables,
        // discarding stored rows, so keeping data across a new schema version needs a migration
        // added here.
        return Room.databaseBuilder(
            context,
            PortalDatabase::class.java,
            "portal_database"
        )
            .addMigrations(DatabaseConstants.MIGRATION_1_2)
            .addTypeConverter(Converters(GsonParser(Gson())))
            .fallbackToDestructiveMigration(true)
            .build()
    }

}
