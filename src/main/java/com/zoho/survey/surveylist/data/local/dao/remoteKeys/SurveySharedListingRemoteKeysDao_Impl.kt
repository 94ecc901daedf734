/*
 * Stores and reads shared-listing remote keys in the ListingBaseRemoteKeys table of a Room
 * database, each key being an id with optional previous and next page numbers. Writes go through
 * one insert adapter built in init. Reads and deletes run whatever SupportSQLiteQuery the caller
 * passes, replaying its SQL and bound arguments on a connection taken through performSuspending. A
 * read steps the statement once and maps that row with a private converter that finds columns by
 * name, so the caller's query decides which columns come back.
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

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class SurveySharedListingRemoteKeysDao_Impl(
  __db: RoomDatabase,
) : SurveySharedListingRemoteKeysDao() {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every addAllRemoteKeys call; its SQL and its bind order must
   * stay in step, with id, prevPage and nextPage at positions 1 to 3.
   */
  private val __insertAdapterOfListingBaseRemoteKeys: EntityInsertAdapter<ListingBaseRemoteKeys>
  init {
    this.__db = __db
    this.__insertAdapterOfListingBaseRemoteKeys = object : EntityInsertAdapter<ListingBaseRemoteKeys>() {
      // OR REPLACE means a row that clashes on a unique or primary key replaces the stored row
      // instead of aborting the insert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ListingBaseRemoteKeys` (`id`,`prevPage`,`nextPage`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ListingBaseRemoteKeys) {
        statement.bindText(1, entity.id)
        val _tmpPrevPage: Int? = entity.prevPage
        // A null page is bound as SQL NULL, so the converter reads it back as null; for example
        // prevPage null and nextPage 3 are stored as NULL and 3.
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
   * Runs as a writable call inside one transaction, so the whole list is inserted together.
   */
  public override suspend fun addAllRemoteKeys(remoteKeys: List<ListingBaseRemoteKeys>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfListingBaseRemoteKeys.insert(_connection, remoteKeys)
  }

  public override suspend fun getRemoteKeys(query: SupportSQLiteQuery): ListingBaseRemoteKeys? {
    // Copying the query captures its SQL and argument bindings so both can be applied to a
    // statement prepared on the suspending connection.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _result: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_result)
        // Only the first row is mapped and any further matches are ignored. With no row this
        // returns null.
        if (_result.step()) {
          val _tmp: ListingBaseRemoteKeys?
          _tmp = __entityStatementConverter_comZohoSurveySurveylistDataLocalEntitySurveyListingListingBaseRemoteKeys(_result)
          _tmp
        } else {
          null
        }
      } finally {
        // Closing in finally releases the statement even when binding or mapping throws.
        _result.close()
      }
    }
  }

  public override suspend fun deleteAllRemoteKeys(query: SupportSQLiteQuery): Boolean {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _result: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_result)
        val _tmp: Boolean
        // The result comes from the first column of the first row: 0 gives false and any other
        // value, such as 2, gives true; a statement that yields no row gives false.
        if (_result.step()) {
          val _tmp_1: Int
          _tmp_1 = _result.getLong(0).toInt()
          _tmp = _tmp_1 != 0
        } else {
          _tmp = false
        }
        _tmp
      } finally {
        _result.close()
      }
    }
  }

  private
      fun __entityStatementConverter_comZohoSurveySurveylistDataLocalEntitySurveyListingListingBaseRemoteKeys(statement: SQLiteStatement): ListingBaseRemoteKeys {
    // An index is -1 when the caller's query did not select that column. A missing id throws,
    // while a missing or NULL page column becomes null, so a row ("a", NULL, 2) maps to id "a",
    // prevPage null and nextPage 2.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfPrevPage: Int = getColumnIndex(statement, "prevPage")
    val _columnIndexOfNextPage: Int = getColumnIndex(statement, "nextPage")
    return if (_columnIndexOfId == -1) {
      error("Missing value for a NON-NULL column 'id', found NULL value instead.")
    } else {
      ListingBaseRemoteKeys(
        id = statement.getText(_columnIndexOfId),
        prevPage =
            if ((_columnIndexOfPrevPage == -1 || statement.isNull(_columnIndexOfPrevPage))) null else statement.getLong(_columnIndexOfPrevPage).toInt(),
        nextPage =
            if ((_columnIndexOfNextPage == -1 || statement.isNull(_columnIndexOfNextPage))) null else statement.getLong(_columnIndexOfNextPage).toInt(),
      )
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
