/*
 * Stores survey listing rows in two SQLite tables and reads them back through raw queries that the
 * caller builds. Two insert adapters bind each entity's 22 fields to the positional parameters of
 * an INSERT OR REPLACE statement, one adapter per table, and the two add methods pass a whole list
 * to the matching adapter in one suspended database call. The read methods copy the caller's
 * SupportSQLiteQuery into a RoomRawQuery, prepare it on a connection, bind its arguments and step
 * through the result, closing the statement in a finally block. Each row is mapped to
 * SurveyListBaseEntity by one shared converter that looks columns up by name, so a query may read
 * from either table. The paging method re-runs its query page by page and is invalidated when
 * either table changes.
 */
package com.zoho.survey.surveylist.data.local.dao.listing

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListEntity
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListEntity

import kotlin.reflect.KClass

/**
 * Implements the abstract SurveySharedListingDao on top of a RoomDatabase. Writes are split by
 * entity type and target table. Every read, including the paged one, returns the common
 * SurveyListBaseEntity, whatever the query selected from.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SurveySharedListingDao_Impl(
  __db: RoomDatabase,
) : SurveySharedListingDao() {
  /**
   * Database every method draws connections from. The paging source also uses it to watch both
   * listing tables for changes.
   */
  private val __db: RoomDatabase

  /**
   * Writer for SurveyListEntity rows into survey_listing_table, built once in init and reused for
   * every addSurveyList call.
   */
  private val __insertAdapterOfSurveyListEntity: EntityInsertAdapter<SurveyListEntity>

  /**
   * Writer for SurveySharedListEntity rows into survey_shared_listing_table, built once in init
   * and reused for every addSharedSurveyList call.
   */
  private val __insertAdapterOfSurveySharedListEntity: EntityInsertAdapter<SurveySharedListEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSurveyListEntity = object : EntityInsertAdapter<SurveyListEntity>() {
      // The column order here fixes parameter indexes 1 to 22 used in bind, so adding or
      // reordering a column means renumbering every bind call below. Under OR REPLACE, a row that
      // breaks a uniqueness constraint is deleted and the new row is inserted, so no constraint
      // error is raised.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `survey_listing_table` (`id`,`departmentId`,`portalId`,`collectorId`,`completeResCount`,`createdDate`,`modifiedDate`,`name`,`lastResDate`,`ownerName`,`publishedDate`,`shareUniqueId`,`uniqueURL`,`partialResCount`,`questionCount`,`resCount`,`status`,`surveyOwnerSpaceId`,`trashed`,`type`,`visitCount`,`surveyLockStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable field binds SQL NULL when it is null and its value otherwise. Because
      // REPLACE writes a whole new row, a null field clears that column rather than keeping the
      // stored value.
      protected override fun bind(statement: SQLiteStatement, entity: SurveyListEntity) {
        // id is non-null on the entity, so index 1 is bound with no null check.
        statement.bindText(1, entity.id)
        val _tmpDepartmentId: String? = entity.departmentId
        if (_tmpDepartmentId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpDepartmentId)
        }
        val _tmpPortalId: String? = entity.portalId
        if (_tmpPortalId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPortalId)
        }
        val _tmpCollectorId: Long? = entity.collectorId
        if (_tmpCollectorId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCollectorId)
        }
        // Int counts are widened to Long because the statement binds integers only as 64-bit
        // values; for example, a count of 42 binds as 42L.
        val _tmpCompleteResCount: Int? = entity.completeResCount
        if (_tmpCompleteResCount == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCompleteResCount.toLong())
        }
        val _tmpCreatedDate: String? = entity.createdDate
        if (_tmpCreatedDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCreatedDate)
        }
        val _tmpModifiedDate: String? = entity.modifiedDate
        if (_tmpModifiedDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpModifiedDate)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpName)
        }
        val _tmpLastResDate: String? = entity.lastResDate
        if (_tmpLastResDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLastResDate)
        }
        val _tmpOwnerName: String? = entity.ownerName
        if (_tmpOwnerName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpOwnerName)
        }
        val _tmpPublishedDate: String? = entity.publishedDate
        if (_tmpPublishedDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpPublishedDate)
        }
        val _tmpShareUniqueId: String? = entity.shareUniqueId
        if (_tmpShareUniqueId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpShareUniqueId)
        }
        val _tmpUniqueURL: String? = entity.uniqueURL
        if (_tmpUniqueURL == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpUniqueURL)
        }
        val _tmpPartialResCount: Int? = entity.partialResCount
        if (_tmpPartialResCount == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpPartialResCount.toLong())
        }
        val _tmpQuestionCount: Int? = entity.questionCount
        if (_tmpQuestionCount == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpQuestionCount.toLong())
        }
        val _tmpResCount: Int? = entity.resCount
        if (_tmpResCount == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpResCount.toLong())
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpStatus)
        }
        val _tmpSurveyOwnerSpaceId: Long? = entity.surveyOwnerSpaceId
        if (_tmpSurveyOwnerSpaceId == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSurveyOwnerSpaceId)
        }
        // trashed is stored as an integer in three states: true becomes 1, false becomes 0 and
        // null becomes NULL. The converter reads any non-zero value back as true.
        val _tmpTrashed: Boolean? = entity.trashed
        val _tmp: Int?
        if (_tmpTrashed == null) {
          _tmp = null
        } else {
          _tmp = if (_tmpTrashed) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp.toLong())
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpType)
        }
        // visitCount is non-nullable on the entity, so index 21 always receives a number and never
        // NULL.
        statement.bindLong(21, entity.visitCount.toLong())
        val _tmpSurveyLockStatus: String? = entity.surveyLockStatus
        if (_tmpSurveyLockStatus == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSurveyLockStatus)
        }
      }
    }
    // Uses the same column list and index order as the survey_listing_table adapter but targets
    // the shared table. The two bind bodies must stay in step, because one converter maps rows
    // from both tables into SurveyListBaseEntity.
    this.__insertAdapterOfSurveySharedListEntity = object : EntityInsertAdapter<SurveySharedListEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `survey_shared_listing_table` (`id`,`departmentId`,`portalId`,`collectorId`,`completeResCount`,`createdDate`,`modifiedDate`,`name`,`lastResDate`,`ownerName`,`publishedDate`,`shareUniqueId`,`uniqueURL`,`partialResCount`,`questionCount`,`resCount`,`status`,`surveyOwnerSpaceId`,`trashed`,`type`,`visitCount`,`surveyLockStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Mirrors the bind above field for field, with the same null handling and the same 1/0
      // encoding for trashed.
      protected override fun bind(statement: SQLiteStatement, entity: SurveySharedListEntity) {
        statement.bindText(1, entity.id)
        val _tmpDepartmentId: String? = entity.departmentId
        if (_tmpDepartmentId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpDepartmentId)
        }
        val _tmpPortalId: String? = entity.portalId
        if (_tmpPortalId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPortalId)
        }
        val _tmpCollectorId: Long? = entity.collectorId
        if (_tmpCollectorId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCollectorId)
        }
        val _tmpCompleteResCount: Int? = entity.completeResCount
        if (_tmpCompleteResCount == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCompleteResCount.toLong())
        }
        val _tmpCreatedDate: String? = entity.createdDate
        if (_tmpCreatedDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCreatedDate)
        }
        val _tmpModifiedDate: String? = entity.modifiedDate
        if (_tmpModifiedDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpModifiedDate)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpName)
        }
        val _tmpLastResDate: String? = entity.lastResDate
        if (_tmpLastResDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLastResDate)
        }
        val _tmpOwnerName: String? = entity.ownerName
        if (_tmpOwnerName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpOwnerName)
        }
        val _tmpPublishedDate: String? = entity.publishedDate
        if (_tmpPublishedDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpPublishedDate)
        }
        val _tmpShareUniqueId: String? = entity.shareUniqueId
        if (_tmpShareUniqueId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpShareUniqueId)
        }
        val _tmpUniqueURL: String? = entity.uniqueURL
        if (_tmpUniqueURL == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpUniqueURL)
        }
        val _tmpPartialResCount: Int? = entity.partialResCount
        if (_tmpPartialResCount == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpPartialResCount.toLong())
        }
        val _tmpQuestionCount: Int? = entity.questionCount
        if (_tmpQuestionCount == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpQuestionCount.toLong())
        }
        val _tmpResCount: Int? = entity.resCount
        if (_tmpResCount == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpResCount.toLong())
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpStatus)
        }
        val _tmpSurveyOwnerSpaceId: Long? = entity.surveyOwnerSpaceId
        if (_tmpSurveyOwnerSpaceId == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSurveyOwnerSpaceId)
        }
        val _tmpTrashed: Boolean? = entity.trashed
        val _tmp: Int?
        if (_tmpTrashed == null) {
          _tmp = null
        } else {
          _tmp = if (_tmpTrashed) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp.toLong())
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpType)
        }
        statement.bindLong(21, entity.visitCount.toLong())
        val _tmpSurveyLockStatus: String? = entity.surveyLockStatus
        if (_tmpSurveyLockStatus == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSurveyLockStatus)
        }
      }
    }
  }

  /**
   * Inserts the list in order, one row per entity, through the listing adapter inside a
   * transaction. A later entity that conflicts with an earlier one replaces it. An empty list
   * inserts nothing.
   */
  public override suspend fun addSurveyList(surveyList: List<SurveyListEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSurveyListEntity.insert(_connection, surveyList)
  }

  /**
   * Works like addSurveyList but writes SurveySharedListEntity rows into
   * survey_shared_listing_table.
   */
  public override suspend fun addSharedSurveyList(surveyList: List<SurveySharedListEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSurveySharedListEntity.insert(_connection, surveyList)
  }

  /**
   * Runs the caller's query and reads the first column of the first row as an integer, where
   * non-zero means true. A query returning no rows gives false; a first column of 3 gives true and
   * 0 gives false. Any further rows or columns are ignored.
   */
  public override suspend fun deleteSurveyList(query: SupportSQLiteQuery): Boolean {
    // Copies the SQL and its bound arguments out of the caller's query into a RoomRawQuery before
    // the database block runs. This read method and the two below do the same.
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_rawQuery.sql)
      try {
        // Binding has to come after prepare and before step. The binding function replays the
        // arguments captured from the caller's query onto this statement.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          // Long.toInt keeps only the low 32 bits. A value of 4294967296 therefore reads as 0 and
          // yields false.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding, stepping or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns at most one entity, taken from the first row of the result. No rows gives null, and
   * any later rows are never stepped to.
   */
  public override suspend fun getSurveyFromList(query: SupportSQLiteQuery): SurveyListBaseEntity? {
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_rawQuery.sql)
      try {
        // Applies the caller's arguments to the prepared statement before the first step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: SurveyListBaseEntity?
        if (_stmt.step()) {
          // The converter reads whatever row the statement currently points at, so it must be
          // called only after step returned true.
          _result = _stmt.entityStatementConverter()
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds a PagingSource that wraps the caller's query. The base LimitOffsetPagingSource counts
   * the rows and fetches each page by adding LIMIT and OFFSET to that query.
   */
  public override fun getSurveyList(query: SupportSQLiteQuery): PagingSource<Int, SurveyListBaseEntity> {
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    // Passing both table names makes the source observe each table, so a write to either one
    // invalidates it and prompts a fresh load.
    return object : LimitOffsetPagingSource<SurveyListBaseEntity>(_rawQuery, __db, "survey_listing_table", "survey_shared_listing_table") {
      // Receives the query with the page's LIMIT and OFFSET already added by the base class. Every
      // row that query returns is mapped and returned as the page.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<SurveyListBaseEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // The page query carries its own bindings, which are applied before stepping.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _result: MutableList<SurveyListBaseEntity> = mutableListOf()
          // step returns false once the rows run out, so an empty page yields an empty list.
          while (_stmt.step()) {
            val _item: SurveyListBaseEntity
            _item = _stmt.entityStatementConverter()
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  // Columns missing from the raw query's result are read as null (visitCount as 0); only 'id' is required.
  private fun SQLiteStatement.entityStatementConverter(): SurveyListBaseEntity {
    // Column positions are looked up by name for each row converted. getColumnIndex returns -1 for
    // a column the query did not select, and every field below checks for -1 before reading.
    val _columnIndexOfId: Int = getColumnIndex(this, "id")
    val _columnIndexOfDepartmentId: Int = getColumnIndex(this, "departmentId")
    val _columnIndexOfPortalId: Int = getColumnIndex(this, "portalId")
    val _columnIndexOfCollectorId: Int = getColumnIndex(this, "collectorId")
    val _columnIndexOfCompleteResCount: Int = getColumnIndex(this, "completeResCount")
    val _columnIndexOfCreatedDate: Int = getColumnIndex(this, "createdDate")
    val _columnIndexOfModifiedDate: Int = getColumnIndex(this, "modifiedDate")
    val _columnIndexOfName: Int = getColumnIndex(this, "name")
    val _columnIndexOfLastResDate: Int = getColumnIndex(this, "lastResDate")
    val _columnIndexOfOwnerName: Int = getColumnIndex(this, "ownerName")
    val _columnIndexOfPublishedDate: Int = getColumnIndex(this, "publishedDate")
    val _columnIndexOfShareUniqueId: Int = getColumnIndex(this, "shareUniqueId")
    val _columnIndexOfUniqueURL: Int = getColumnIndex(this, "uniqueURL")
    val _columnIndexOfPartialResCount: Int = getColumnIndex(this, "partialResCount")
    val _columnIndexOfQuestionCount: Int = getColumnIndex(this, "questionCount")
    val _columnIndexOfResCount: Int = getColumnIndex(this, "resCount")
    val _columnIndexOfStatus: Int = getColumnIndex(this, "status")
    val _columnIndexOfSurveyOwnerSpaceId: Int = getColumnIndex(this, "surveyOwnerSpaceId")
    val _columnIndexOfTrashed: Int = getColumnIndex(this, "trashed")
    val _columnIndexOfType: Int = getColumnIndex(this, "type")
    val _columnIndexOfSurveyLockStatus: Int = getColumnIndex(this, "surveyLockStatus")
    val _columnIndexOfVisitCount: Int = getColumnIndex(this, "visitCount")
    val _result: SurveyListBaseEntity
    // id is the only column whose absence throws. error() raises IllegalStateException, and no
    // entity is built.
    if (_columnIndexOfId == -1) {
      error("Missing value for a NON-NULL column 'id', found NULL value instead.")
    } else {
      val _tmpId: String
      // id is read as text with no null check, unlike every other text field.
      _tmpId = getText(_columnIndexOfId)
      var _tmpDepartmentId: String?
      if (_columnIndexOfDepartmentId == -1 || isNull(_columnIndexOfDepartmentId)) {
        _tmpDepartmentId = null
      } else {
        _tmpDepartmentId = getText(_columnIndexOfDepartmentId)
      }
      var _tmpPortalId: String?
      if (_columnIndexOfPortalId == -1 || isNull(_columnIndexOfPortalId)) {
        _tmpPortalId = null
      } else {
        _tmpPortalId = getText(_columnIndexOfPortalId)
      }
      var _tmpCollectorId: Long?
      if (_columnIndexOfCollectorId == -1 || isNull(_columnIndexOfCollectorId)) {
        _tmpCollectorId = null
      } else {
        _tmpCollectorId = getLong(_columnIndexOfCollectorId)
      }
      var _tmpCompleteResCount: Int?
      if (_columnIndexOfCompleteResCount == -1 || isNull(_columnIndexOfCompleteResCount)) {
        _tmpCompleteResCount = null
      } else {
        // Counts come back as Long and are narrowed with toInt, which keeps the low 32 bits; the
        // same happens for the other Int counts below.
        _tmpCompleteResCount = getLong(_columnIndexOfCompleteResCount).toInt()
      }
      var _tmpCreatedDate: String?
      if (_columnIndexOfCreatedDate == -1 || isNull(_columnIndexOfCreatedDate)) {
        _tmpCreatedDate = null
      } else {
        _tmpCreatedDate = getText(_columnIndexOfCreatedDate)
      }
      var _tmpModifiedDate: String?
      if (_columnIndexOfModifiedDate == -1 || isNull(_columnIndexOfModifiedDate)) {
        _tmpModifiedDate = null
      } else {
        _tmpModifiedDate = getText(_columnIndexOfModifiedDate)
      }
      var _tmpName: String?
      if (_columnIndexOfName == -1 || isNull(_columnIndexOfName)) {
        _tmpName = null
      } else {
        _tmpName = getText(_columnIndexOfName)
      }
      var _tmpLastResDate: String?
      if (_columnIndexOfLastResDate == -1 || isNull(_columnIndexOfLastResDate)) {
        _tmpLastResDate = null
      } else {
        _tmpLastResDate = getText(_columnIndexOfLastResDate)
      }
      var _tmpOwnerName: String?
      if (_columnIndexOfOwnerName == -1 || isNull(_columnIndexOfOwnerName)) {
        _tmpOwnerName = null
      } else {
        _tmpOwnerName = getText(_columnIndexOfOwnerName)
      }
      var _tmpPublishedDate: String?
      if (_columnIndexOfPublishedDate == -1 || isNull(_columnIndexOfPublishedDate)) {
        _tmpPublishedDate = null
      } else {
        _tmpPublishedDate = getText(_columnIndexOfPublishedDate)
      }
      var _tmpShareUniqueId: String?
      if (_columnIndexOfShareUniqueId == -1 || isNull(_columnIndexOfShareUniqueId)) {
        _tmpShareUniqueId = null
      } else {
        _tmpShareUniqueId = getText(_columnIndexOfShareUniqueId)
      }
      var _tmpUniqueURL: String?
      if (_columnIndexOfUniqueURL == -1 || isNull(_columnIndexOfUniqueURL)) {
        _tmpUniqueURL = null
      } else {
        _tmpUniqueURL = getText(_columnIndexOfUniqueURL)
      }
      var _tmpPartialResCount: Int?
      if (_columnIndexOfPartialResCount == -1 || isNull(_columnIndexOfPartialResCount)) {
        _tmpPartialResCount = null
      } else {
        _tmpPartialResCount = getLong(_columnIndexOfPartialResCount).toInt()
      }
      var _tmpQuestionCount: Int?
      if (_columnIndexOfQuestionCount == -1 || isNull(_columnIndexOfQuestionCount)) {
        _tmpQuestionCount = null
      } else {
        _tmpQuestionCount = getLong(_columnIndexOfQuestionCount).toInt()
      }
      var _tmpResCount: Int?
      if (_columnIndexOfResCount == -1 || isNull(_columnIndexOfResCount)) {
        _tmpResCount = null
      } else {
        _tmpResCount = getLong(_columnIndexOfResCount).toInt()
      }
      var _tmpStatus: String?
      if (_columnIndexOfStatus == -1 || isNull(_columnIndexOfStatus)) {
        _tmpStatus = null
      } else {
        _tmpStatus = getText(_columnIndexOfStatus)
      }
      var _tmpSurveyOwnerSpaceId: Long?
      if (_columnIndexOfSurveyOwnerSpaceId == -1 || isNull(_columnIndexOfSurveyOwnerSpaceId)) {
        _tmpSurveyOwnerSpaceId = null
      } else {
        _tmpSurveyOwnerSpaceId = getLong(_columnIndexOfSurveyOwnerSpaceId)
      }
      // Keeps the three states apart: a missing or NULL column gives null rather than false.
      var _tmpTrashed: Boolean?
      val _tmp: Int?
      if (_columnIndexOfTrashed == -1) {
        _tmp = null
      } else if (isNull(_columnIndexOfTrashed)) {
        _tmp = null
      } else {
        _tmp = getLong(_columnIndexOfTrashed).toInt()
      }
      // Turns the stored integer back into a Boolean: 0 gives false, 1 or 2 give true, and null
      // stays null.
      _tmpTrashed = _tmp?.let { it != 0 }
      var _tmpType: String?
      if (_columnIndexOfType == -1 || isNull(_columnIndexOfType)) {
        _tmpType = null
      } else {
        _tmpType = getText(_columnIndexOfType)
      }
      var _tmpSurveyLockStatus: String?
      if (_columnIndexOfSurveyLockStatus == -1 || isNull(_columnIndexOfSurveyLockStatus)) {
        _tmpSurveyLockStatus = null
      } else {
        _tmpSurveyLockStatus = getText(_columnIndexOfSurveyLockStatus)
      }
      val _tmpVisitCount: Int
      // visitCount has no isNull check. When the column is present, SQLite's integer read turns a
      // NULL into 0, so a NULL and a missing column both end up as 0.
      if (_columnIndexOfVisitCount != -1) {
        _tmpVisitCount = getLong(_columnIndexOfVisitCount).toInt()
      } else {
        _tmpVisitCount = 0
      }
      // Builds the one common type for rows from both tables, with every field filled from the
      // values read above.
      _result = SurveyListBaseEntity(
          id = _tmpId,
          departmentId = _tmpDepartmentId,
          portalId = _tmpPortalId,
          collectorId = _tmpCollectorId,
          completeResCount = _tmpCompleteResCount,
          createdDate = _tmpCreatedDate,
          modifiedDate = _tmpModifiedDate,
          name = _tmpName,
          lastResDate = _tmpLastResDate,
          ownerName = _tmpOwnerName,
          publishedDate = _tmpPublishedDate,
          shareUniqueId = _tmpShareUniqueId,
          uniqueURL = _tmpUniqueURL,
          partialResCount = _tmpPartialResCount,
          questionCount = _tmpQuestionCount,
          resCount = _tmpResCount,
          status = _tmpStatus,
          surveyOwnerSpaceId = _tmpSurveyOwnerSpaceId,
          trashed = _tmpTrashed,
          type = _tmpType,
          surveyLockStatus = _tmpSurveyLockStatus,
          visitCount = _tmpVisitCount,
        )
    }
    return _result
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters, since every field binds and reads directly
     * as text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
