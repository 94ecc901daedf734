package com.zoho.survey.surveylist.data.local.dao.remoteKeys.base

import androidx.sqlite.db.SimpleSQLiteQuery
import com.zoho.survey.surveylist.data.local.entity.surveyListing.ListingBaseRemoteKeys

/**
 * Represents the base remote keys used to enable/handle network pagination for a particular listing,
 * intended to be used with RoomDB
 *
 * @param tableName Table name where remote keys are stored in database
 */
@Suppress("UnnecessaryAbstractClass")
abstract class RemoteKeysBaseDaoImpl(private val tableName: String = "") :
    RemoteKeysBaseDao<ListingBaseRemoteKeys> {
    /**
     * Deletes all remote keys stored in [tableName]
     */
    suspend fun deleteAllRemoteKeys(): Boolean = deleteAllRemoteKeys(SimpleSQLiteQuery("DELETE FROM $tableName"))

    /**
     * Retrieves the remote keys for given [id]
     *
     * @param id The item id for which the remote key is retrieved
     *
     * @return The [ListingBaseRemoteKeys] for the [id]
     */
    open suspend fun getRemoteKeys(id: String): ListingBaseRemoteKeys? =
        getRemoteKeys(SimpleSQLiteQuery("select * from $tableName WHERE id LIKE ?", arrayOf<Any?>(id)))
}
