/*
 * Declares the queries on portal_table: a bulk insert that replaces rows sharing a portalId, a
 * read of all rows, a lookup of one row by id, and a delete of all rows.
 */
package com.zoho.survey.common.data.portal.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.survey.common.data.portal.data.local.entity.PortalEntity

@Dao
interface PortalDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPortalList(portals: List<PortalEntity>)

    @Query("SELECT * FROM PORTAL_TABLE")
    suspend fun getAllPortalList(): List<PortalEntity>

    /**
     * LIKE treats % and _ in portalId as wildcards and ignores ASCII case, and the non-null return
     * means a missing match throws.
     */
    @Query("""
            SELECT * 
            FROM PORTAL_TABLE
            WHERE portalId LIKE :portalId
        """)
    suspend fun getPortalFromList(portalId: String): PortalEntity

    @Query("DELETE FROM PORTAL_TABLE")
    suspend fun clearPortalList()
}
