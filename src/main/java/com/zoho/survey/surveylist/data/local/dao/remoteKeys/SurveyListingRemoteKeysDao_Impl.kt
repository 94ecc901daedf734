/*
 * Room implementation of the listing remote-keys DAO, working through connections taken from the
 * RoomDatabase. Keys are written in bulk by one insert adapter. Both raw-query methods copy the
 * caller's query, prepare it, bind its arguments, step once and close the statement in finally. A
 * statement extension turns the current row into ListingBaseRemoteKeys by looking up columns by
 * name.
 */
package com.zoho.survey.surveylist.data.local.dao.remoteKeys

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.survey.surveylist.data.local.entity.surveyListing.ListingBaseRemoteKeys
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:class-naming")
public class SurveyListingRemoteKeysDao_Impl(
    __db: RoomDatabase,
) : SurveyListingRemoteKeysDao() {
    private val __db: RoomDatabase

    private val __insertAdapterOfListingBaseRemoteKeys: EntityInsertAdapter<ListingBaseRemoteKeys>

    init {
        this.__db = __db
        // Built once here and reused by every addAllRemoteKeys call.
        this.__insertAdapterOfListingBaseRemoteKeys =
            object : EntityInsertAdapter<ListingBaseRemoteKeys>() {
                // INSERT OR REPLACE makes a repeated id overwrite the stored page numbers instead
                // of failing.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `ListingBaseRemoteKeys` (`id`,`prevPage`,`nextPage`) VALUES (?,?,?)"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: ListingBaseRemoteKeys,
                ) {
                    // Parameters are 1-based and follow the column order in the SQL text; id is
                    // non-null, so it is bound as text without a null check.
                    statement.bindText(1, entity.id)
                    val _tmpPrevPage: Int? = entity.prevPage
                    // A null page is stored as NULL; other values are widened to Long because
                    // integers are bound as 64-bit.
                    if (_tmpPrevPage == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindLong(2, _tmpPrevPage.toLong())
                    }
                    val _tmpNextPage: Int? = entity.nextPage
                    if (_tmpNextPage == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindLong(3, _tmpNextPage.toLong())
                    }
                }
            }
    }

    /**
     * Runs on a writer connection inside a transaction, so a failure partway through rolls back
     * every row of this call.
     */
    public override suspend fun addAllRemoteKeys(remoteKeys: List<ListingBaseRemoteKeys>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfListingBaseRemoteKeys.insert(_connection, remoteKeys)
        }

    public override suspend fun getRemoteKeys(query: SupportSQLiteQuery): ListingBaseRemoteKeys {
        // Copying the query into Room's form exposes its SQL and a function that binds its
        // arguments to a prepared statement.
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return performSuspending(__db, true, false) { _connection ->
            val _statement = _connection.prepare(_sql)
            try {
                _rawQuery.getBindingFunction().invoke(_statement)
                // Only the first row is read; any further rows are ignored.
                if (_statement.step()) {
                    val _result: ListingBaseRemoteKeys
                    _result = _statement.readListingBaseRemoteKeys()
                    _result
                } else {
                    // error throws IllegalStateException, so a missing key never comes back as
                    // null from this method.
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.zoho.survey.surveylist.`data`.local.entity.surveyListing.ListingBaseRemoteKeys>.")
                }
            } finally {
                _statement.close()
            }
        }
    }

    public override suspend fun deleteAllRemoteKeys(query: SupportSQLiteQuery): Boolean {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return performSuspending(__db, true, false) { _connection ->
            val _statement = _connection.prepare(_sql)
            try {
                _rawQuery.getBindingFunction().invoke(_statement)
                val _result: Boolean
                // The Boolean is taken from the first column of the first row, with any nonzero
                // value meaning true. A statement that yields no row, such as a plain DELETE,
                // gives false.
                if (_statement.step()) {
                    val _tmp: Int
                    _tmp = _statement.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            } finally {
                _statement.close()
            }
        }
    }

    /**
     * Columns are looked up by name, so the query may select them in any order. A missing id
     * column is an error, while missing page columns become null.
     */
    private fun SQLiteStatement.readListingBaseRemoteKeys(): ListingBaseRemoteKeys {
        val _columnIndexOfId: Int = getColumnIndex(this, "id")
        val _columnIndexOfPrevPage: Int = getColumnIndex(this, "prevPage")
        val _columnIndexOfNextPage: Int = getColumnIndex(this, "nextPage")
        val _tmpId: String
        if (_columnIndexOfId == -1) {
            error("Missing value for a NON-NULL column 'id', found NULL value instead.")
        } else {
            _tmpId = this.getText(_columnIndexOfId)
        }
        val _tmpPrevPage: Int?
        if (_columnIndexOfPrevPage == -1) {
            _tmpPrevPage = null
        } else {
            if (this.isNull(_columnIndexOfPrevPage)) {
                _tmpPrevPage = null
            } else {
                _tmpPrevPage = this.getLong(_columnIndexOfPrevPage).toInt()
            }
        }
        val _tmpNextPage: Int?
        if (_columnIndexOfNextPage == -1) {
            _tmpNextPage = null
        } else {
            if (this.isNull(_columnIndexOfNextPage)) {
                _tmpNextPage = null
            } else {
                _tmpNextPage = this.getLong(_columnIndexOfNextPage).toInt()
            }
        }
        return ListingBaseRemoteKeys(
            id = _tmpId,
            prevPage = _tmpPrevPage,
            nextPage = _tmpNextPage,
        )
    }

    /**
     * Returns an empty list, because every column maps to text or an integer.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
