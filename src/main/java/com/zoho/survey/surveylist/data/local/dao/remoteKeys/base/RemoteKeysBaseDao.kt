package com.zoho.survey.surveylist.data.local.dao.remoteKeys.base

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Interface for basic CRUD operations related to network pagination for a particular listing,
 * intended to be used with RoomDB
 *
 * @param T The type of remote key
 */
@Dao
interface RemoteKeysBaseDao<T : Any> {

    /**
     * Replacing on conflict lets a refresh re-insert keys for ids that are already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAllRemoteKeys(remoteKeys: List<T>)

    /**
     * A raw query lets one interface serve any table, because the caller puts the table name into
     * the SQL.
     */
    @RawQuery
    suspend fun getRemoteKeys(query: SupportSQLiteQuery): T?

    @RawQuery
    suspend fun deleteAllRemoteKeys(query: SupportSQLiteQuery): Boolean
}
