/*
 * Holds the database name, schema version and schema migrations.
 */
package com.zoho.survey.core.util.constants

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseConstants {
    const val SURVEY_DATABASE = "survey_database"

    const val DB_VERSION = 13;

    /**
     * Goes from schema 1 to 2 without running any SQL, so only the stored version number changes.
     */
    val MIGRATION_1_2 : Migration = object : Migration(1,2){
        // Nothing to migrate between schema versions 1 and 2
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }


}
