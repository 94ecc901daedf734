/*
 * Declares a Room database at schema version 13 holding PortalEntity rows, with Converters
 * registered for column types.
 */
package com.zoho.survey.common.data.portal.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zoho.survey.common.data.portal.data.local.entity.PortalEntity

@Database(entities = [PortalEntity::class], version = 13)
@TypeConverters(Converters::class)
abstract class PortalDatabase : RoomDatabase() {
    abstract val dao: PortalDao
}
