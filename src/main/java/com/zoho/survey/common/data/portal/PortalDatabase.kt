/*
 * Declares the database holding one table of PortalEntity rows at schema version 13, with
 * Converters turning list fields into stored text, and exposes its single PortalDao.
 */
package com.zoho.survey.common.data.portal

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zoho.survey.common.data.portal.data.local.Converters
import com.zoho.survey.common.data.portal.data.local.PortalDao
import com.zoho.survey.common.data.portal.data.local.entity.PortalEntity

@Database(
    entities = [
        PortalEntity::class
    ],
    version = 13
)
@TypeConverters(Converters::class)
abstract class PortalDatabase: RoomDatabase() {

    abstract fun portalDao() : PortalDao
}
