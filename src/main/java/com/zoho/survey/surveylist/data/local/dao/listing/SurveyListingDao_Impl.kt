/*
 * Stores survey listing rows in two tables and reads them back with caller-supplied raw SQL, as a
 * Room data access object over one RoomDatabase. Two insert adapters bind the 22 entity fields to
 * INSERT OR REPLACE statements, one for the owned listing table and one for the shared listing
 * table, and the add methods run them inside a write transaction. The delete, single-lookup and
 * paging methods turn a SupportSQLiteQuery into a RoomRawQuery, prepare it on a read-only
 * connection, replay its arguments and step through the rows. Every row read goes through one
 * private converter that finds columns by name and builds a SurveyListBaseEntity. The paging
 * source watches both tables, so a write to either one invalidates pages that are already loaded.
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
 * Implements the abstract SurveyListingDao on top of the given database; every method routes its
 * work through performSuspending with that database, which chooses the connection and any
 * transaction.
 */
public class SurveyListingDao_Impl(
  __db: RoomDatabase,
) : SurveyListingDao() {
  /**
   * Set once in init and shared by the insert methods, the query methods and every paging source
   * returned by getSurveyList.
   */
  private val __db: RoomDatabase

  /**
   * Binds a SurveyListEntity to the owned listing table. The column list here, its bind order and
   * the column names the converter reads must stay in step whenever a field is added or renamed.
   */
  private val __insertAdapterOfSurveyListEntity: EntityInsertAdapter<SurveyListEntity> = object : EntityInsertAdapter<SurveyListEntity>() {
    // With OR REPLACE, SQLite deletes a row that conflicts on a unique or primary key and inserts
    // the new one, so adding a survey that is already stored overwrites it instead of failing.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `survey_listing_table` (`id`,`departmentId`,`portalId`,`collectorId`,`completeResCount`,`createdDate`,`modifiedDate`,`name`,`lastResDate`,`ownerName`,`publishedDate`,`shareUniqueId`,`uniqueURL`,`partialResCount`,`questionCount`,`resCount`,`status`,`surveyOwnerSpaceId`,`trashed`,`type`,`visitCount`,`surveyLockStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholders are 1-based and follow the column list above: id is 1, departmentId is 2, and
    // so on up to surveyLockStatus at 22. For each nullable field, a null value is bound as SQL
    // NULL rather than being skipped.
    protected override fun bind(statement: SQLiteStatement, entity: SurveyListEntity) {
      // id gets no null branch because the entity field is non-null. It is the only text column
      // bound without a check.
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
        // Int counts are widened to Long because SQLiteStatement has only an integer binder that
        // takes a Long.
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
      // The Boolean is stored as an integer: true becomes 1, false becomes 0, and a null trashed
      // stays NULL through the check below.
      val _tmpTrashed: Int? = entity.trashed?.let { if (it) 1 else 0 }
      if (_tmpTrashed == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmpTrashed.toLong())
      }
      val _tmpType: String? = entity.type
      if (_tmpType == null) {
        statement.bindNull(20)
      } else {
        statement.bindText(20, _tmpType)
      }
      // visitCount is non-null on the entity and is always written. The converter falls back to 0
      // only when the column is absent from a result.
      statement.bindLong(21, entity.visitCount.toLong())
      val _tmpSurveyLockStatus: String? = entity.surveyLockStatus
      if (_tmpSurveyLockStatus == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, _tmpSurveyLockStatus)
      }
    }
  }

  /**
   * Same column list, bind order and null handling as the owned-table adapter, but it writes to
   * the shared listing table. Keep both adapters identical when the columns change.
   */
  private val __insertAdapterOfSurveySharedListEntity: EntityInsertAdapter<SurveySharedListEntity> = object : EntityInsertAdapter<SurveySharedListEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `survey_shared_listing_table` (`id`,`departmentId`,`portalId`,`collectorId`,`completeResCount`,`createdDate`,`modifiedDate`,`name`,`lastResDate`,`ownerName`,`publishedDate`,`shareUniqueId`,`uniqueURL`,`partialResCount`,`questionCount`,`resCount`,`status`,`surveyOwnerSpaceId`,`trashed`,`type`,`visitCount`,`surveyLockStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SurveySharedListEntity) {
      // Binding mirrors the other adapter position by position, so a SurveySharedListEntity and a
      // SurveyListEntity with the same values produce identical rows in their tables.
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
      // Same 1/0 encoding as the owned table, so the converter can read trashed the same way from
      // either table.
      val _tmpTrashed: Int? = entity.trashed?.let { if (it) 1 else 0 }
      if (_tmpTrashed == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmpTrashed.toLong())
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

  /**
   * Assigns the constructor argument to the field before any method can use it.
   */
  init {
    this.__db = __db
  }

  /**
   * Runs on a writable connection inside a transaction (isReadOnly false, inTransaction true). If
   * one row fails, the exception leaves the transaction without committing any rows from the
   * batch. An empty list writes nothing.
   */
  public override suspend fun addSurveyList(surveyList: List<SurveyListEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSurveyListEntity.insert(_connection, surveyList)
  }

  /**
   * Same transactional batch insert as addSurveyList, but into the shared listing table, through
   * its own adapter.
   */
  public override suspend fun addSharedSurveyList(surveyList: List<SurveySharedListEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSurveySharedListEntity.insert(_connection, surveyList)
  }

  /**
   * Runs on a read-only connection with no transaction and reports the first column of the first
   * result row as a Boolean. For example, a query that yields 3 returns true, one that yields 0
   * returns false, and a query that yields no rows also returns false.
   */
  public override suspend fun deleteSurveyList(query: SupportSQLiteQuery): Boolean {
    // The RoomRawQuery carries the SQL text plus a binding function that replays the caller's
    // arguments onto any statement it is given.
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      var _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments must be bound before step(). Any placeholder left unbound would act as NULL in
        // SQLite and change the result.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          // Only column 0 is read and it is read as an integer, so the query must put its flag or
          // count first.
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
   * Returns the first matching row mapped through the converter, or null when the query yields no
   * rows. Any rows after the first are ignored.
   */
  public override suspend fun getSurveyFromList(query: SupportSQLiteQuery): SurveyListBaseEntity? {
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      var _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: SurveyListBaseEntity?
        if (_stmt.step()) {
          // The converter looks columns up by name, so the caller's SELECT may list columns in any
          // order, as long as it includes id.
          _result = __entityStatementConverter_comZohoSurveySurveylistDataLocalEntitySurveyListingSurveyListBaseEntity(_stmt)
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
   * Not suspending: it only builds the paging source, and no SQL runs until the paging library
   * asks for a page.
   */
  public override fun getSurveyList(query: SupportSQLiteQuery): PagingSource<Int, SurveyListBaseEntity> {
    val _sqliteQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    // Rebuilds the query so it holds just the SQL text and a lambda that forwards binding. The
    // paging source embeds this SQL in its own count and LIMIT/OFFSET queries, then reruns the
    // binding for each page.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sqliteQuery.sql) { _stmt -> _sqliteQuery.getBindingFunction().invoke(_stmt) }
    // Both table names are observed, so an insert through either add method invalidates this
    // source and the pager reloads from a new source.
    return object : LimitOffsetPagingSource<SurveyListBaseEntity>(_rawQuery, __db, "survey_listing_table", "survey_shared_listing_table") {
      /**
       * Called once per page load with the limit/offset form of the query. It maps every returned
       * row, so the list length equals the number of rows the page query yields.
       */
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<SurveyListBaseEntity> = performSuspending(__db, true, false) { _connection ->
        var _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // The binding function fills the caller's arguments followed by the paging limit and
        // offset placeholders.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _result: MutableList<SurveyListBaseEntity> = mutableListOf()
          // Each step() advances one row until the cursor is exhausted. A page past the end yields
          // an empty list.
          while(_stmt.step()) {
            val _item: SurveyListBaseEntity = __entityStatementConverter_comZohoSurveySurveylistDataLocalEntitySurveyListingSurveyListBaseEntity(_stmt)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  // Columns missing from the result map to null, except visitCount which falls back to 0.
  private fun __entityStatementConverter_comZohoSurveySurveylistDataLocalEntitySurveyListingSurveyListBaseEntity(statement: SQLiteStatement): SurveyListBaseEntity {
    // getColumnIndex returns -1 when the result has no column with that name. Every field below
    // checks for -1 before reading, so projections that omit optional columns still map.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfDepartmentId: Int = getColumnIndex(statement, "departmentId")
    val _columnIndexOfPortalId: Int = getColumnIndex(statement, "portalId")
    val _columnIndexOfCollectorId: Int = getColumnIndex(statement, "collectorId")
    val _columnIndexOfCompleteResCount: Int = getColumnIndex(statement, "completeResCount")
    val _columnIndexOfCreatedDate: Int = getColumnIndex(statement, "createdDate")
    val _columnIndexOfModifiedDate: Int = getColumnIndex(statement, "modifiedDate")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfLastResDate: Int = getColumnIndex(statement, "lastResDate")
    val _columnIndexOfOwnerName: Int = getColumnIndex(statement, "ownerName")
    val _columnIndexOfPublishedDate: Int = getColumnIndex(statement, "publishedDate")
    val _columnIndexOfShareUniqueId: Int = getColumnIndex(statement, "shareUniqueId")
    val _columnIndexOfUniqueURL: Int = getColumnIndex(statement, "uniqueURL")
    val _columnIndexOfPartialResCount: Int = getColumnIndex(statement, "partialResCount")
    val _columnIndexOfQuestionCount: Int = getColumnIndex(statement, "questionCount")
    val _columnIndexOfResCount: Int = getColumnIndex(statement, "resCount")
    val _columnIndexOfStatus: Int = getColumnIndex(statement, "status")
    val _columnIndexOfSurveyOwnerSpaceId: Int = getColumnIndex(statement, "surveyOwnerSpaceId")
    val _columnIndexOfTrashed: Int = getColumnIndex(statement, "trashed")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfSurveyLockStatus: Int = getColumnIndex(statement, "surveyLockStatus")
    val _columnIndexOfVisitCount: Int = getColumnIndex(statement, "visitCount")
    val _result: SurveyListBaseEntity
    // error() throws IllegalStateException when the result has no id column at all, which fails
    // the whole lookup or page load rather than skipping the row.
    if (_columnIndexOfId == -1) {
      error("Missing value for a NON-NULL column 'id', found NULL value instead.")
    } else {
      val _tmpId: String
      _tmpId = statement.getText(_columnIndexOfId)
      val _tmpDepartmentId: String?
      if (_columnIndexOfDepartmentId == -1 || statement.isNull(_columnIndexOfDepartmentId)) {
        _tmpDepartmentId = null
      } else {
        _tmpDepartmentId = statement.getText(_columnIndexOfDepartmentId)
      }
      val _tmpPortalId: String?
      if (_columnIndexOfPortalId == -1 || statement.isNull(_columnIndexOfPortalId)) {
        _tmpPortalId = null
      } else {
        _tmpPortalId = statement.getText(_columnIndexOfPortalId)
      }
      val _tmpCollectorId: Long?
      if (_columnIndexOfCollectorId == -1 || statement.isNull(_columnIndexOfCollectorId)) {
        _tmpCollectorId = null
      } else {
        _tmpCollectorId = statement.getLong(_columnIndexOfCollectorId)
      }
      val _tmpCompleteResCount: Int?
      if (_columnIndexOfCompleteResCount == -1 || statement.isNull(_columnIndexOfCompleteResCount)) {
        _tmpCompleteResCount = null
      } else {
        // Stored integers come back as Long and are narrowed to Int to match the entity's Int
        // count fields.
        _tmpCompleteResCount = statement.getLong(_columnIndexOfCompleteResCount).toInt()
      }
      val _tmpCreatedDate: String?
      if (_columnIndexOfCreatedDate == -1 || statement.isNull(_columnIndexOfCreatedDate)) {
        _tmpCreatedDate = null
      } else {
        _tmpCreatedDate = statement.getText(_columnIndexOfCreatedDate)
      }
      val _tmpModifiedDate: String?
      if (_columnIndexOfModifiedDate == -1 || statement.isNull(_columnIndexOfModifiedDate)) {
        _tmpModifiedDate = null
      } else {
        _tmpModifiedDate = statement.getText(_columnIndexOfModifiedDate)
      }
      val _tmpName: String?
      if (_columnIndexOfName == -1 || statement.isNull(_columnIndexOfName)) {
        _tmpName = null
      } else {
        _tmpName = statement.getText(_columnIndexOfName)
      }
      val _tmpLastResDate: String?
      if (_columnIndexOfLastResDate == -1 || statement.isNull(_columnIndexOfLastResDate)) {
        _tmpLastResDate = null
      } else {
        _tmpLastResDate = statement.getText(_columnIndexOfLastResDate)
      }
      val _tmpOwnerName: String?
      if (_columnIndexOfOwnerName == -1 || statement.isNull(_columnIndexOfOwnerName)) {
        _tmpOwnerName = null
      } else {
        _tmpOwnerName = statement.getText(_columnIndexOfOwnerName)
      }
      val _tmpPublishedDate: String?
      if (_columnIndexOfPublishedDate == -1 || statement.isNull(_columnIndexOfPublishedDate)) {
        _tmpPublishedDate = null
      } else {
        _tmpPublishedDate = statement.getText(_columnIndexOfPublishedDate)
      }
      val _tmpShareUniqueId: String?
      if (_columnIndexOfShareUniqueId == -1 || statement.isNull(_columnIndexOfShareUniqueId)) {
        _tmpShareUniqueId = null
      } else {
        _tmpShareUniqueId = statement.getText(_columnIndexOfShareUniqueId)
      }
      val _tmpUniqueURL: String?
      if (_columnIndexOfUniqueURL == -1 || statement.isNull(_columnIndexOfUniqueURL)) {
        _tmpUniqueURL = null
      } else {
        _tmpUniqueURL = statement.getText(_columnIndexOfUniqueURL)
      }
      val _tmpPartialResCount: Int?
      if (_columnIndexOfPartialResCount == -1 || statement.isNull(_columnIndexOfPartialResCount)) {
        _tmpPartialResCount = null
      } else {
        _tmpPartialResCount = statement.getLong(_columnIndexOfPartialResCount).toInt()
      }
      val _tmpQuestionCount: Int?
      if (_columnIndexOfQuestionCount == -1 || statement.isNull(_columnIndexOfQuestionCount)) {
        _tmpQuestionCount = null
      } else {
        _tmpQuestionCount = statement.getLong(_columnIndexOfQuestionCount).toInt()
      }
      val _tmpResCount: Int?
      if (_columnIndexOfResCount == -1 || statement.isNull(_columnIndexOfResCount)) {
        _tmpResCount = null
      } else {
        _tmpResCount = statement.getLong(_columnIndexOfResCount).toInt()
      }
      val _tmpStatus: String?
      if (_columnIndexOfStatus == -1 || statement.isNull(_columnIndexOfStatus)) {
        _tmpStatus = null
      } else {
        _tmpStatus = statement.getText(_columnIndexOfStatus)
      }
      val _tmpSurveyOwnerSpaceId: Long?
      if (_columnIndexOfSurveyOwnerSpaceId == -1 || statement.isNull(_columnIndexOfSurveyOwnerSpaceId)) {
        _tmpSurveyOwnerSpaceId = null
      } else {
        _tmpSurveyOwnerSpaceId = statement.getLong(_columnIndexOfSurveyOwnerSpaceId)
      }
      val _tmpTrashed: Boolean?
      if (_columnIndexOfTrashed == -1) {
        _tmpTrashed = null
      } else {
        val _tmp: Int?
        if (statement.isNull(_columnIndexOfTrashed)) {
          _tmp = null
        } else {
          _tmp = statement.getLong(_columnIndexOfTrashed).toInt()
        }
        _tmpTrashed = _tmp?.let { it != 0 }
      }
      val _tmpType: String?
      if (_columnIndexOfType == -1 || statement.isNull(_columnIndexOfType)) {
        _tmpType = null
      } else {
        _tmpType = statement.getText(_columnIndexOfType)
      }
      val _tmpSurveyLockStatus: String?
      if (_columnIndexOfSurveyLockStatus == -1 || statement.isNull(_columnIndexOfSurveyLockStatus)) {
        _tmpSurveyLockStatus = null
      } else {
        _tmpSurveyLockStatus = statement.getText(_columnIndexOfSurveyLockStatus)
      }
      val _tmpVisitCount: Int
      if (_columnIndexOfVisitCount == -1) {
        _tmpVisitCount = 0
      } else {
        // Unlike the nullable fields, there is no isNull check here, because the target is a
        // non-null Int.
        _tmpVisitCount = statement.getLong(_columnIndexOfVisitCount).toInt()
      }
      // Arguments are passed by position in this order. visitCount comes last here, although it
      // sits before surveyLockStatus in the insert column list.
      _result = SurveyListBaseEntity(_tmpId, _tmpDepartmentId, _tmpPortalId, _tmpCollectorId, _tmpCompleteResCount, _tmpCreatedDate, _tmpModifiedDate, _tmpName, _tmpLastResDate, _tmpOwnerName, _tmpPublishedDate, _tmpShareUniqueId, _tmpUniqueURL, _tmpPartialResCount, _tmpQuestionCount, _tmpResCount, _tmpStatus, _tmpSurveyOwnerSpaceId, _tmpTrashed, _tmpType, _tmpSurveyLockStatus, _tmpVisitCount)
    }
    return _result
  }

  /**
   * Reports that this DAO needs no type converter classes. The only non-primitive mapping, the
   * Boolean trashed field, is encoded inline as 1 or 0.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
