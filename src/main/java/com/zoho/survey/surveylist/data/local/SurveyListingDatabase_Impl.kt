/*
 * Defines the on-device SQLite schema for survey listings, shared listings, their paging keys,
 * survey details, questions and per-survey meta info, and hands out one data-access object of each
 * kind. When a connection opens, the database base class takes the delegate from
 * createOpenDelegate: createAllTables builds nine tables plus room_master_table on a fresh file,
 * onValidateSchema compares every table in the file with the layout expected here, and onOpen
 * attaches the invalidation tracker. The same nine table names appear in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so adding,
 * renaming or removing a table means editing all five in step. The data-access objects are built
 * lazily, each receiving this database instance, and are reused for the life of the object.
 */
package com.zoho.survey.surveylist.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.zoho.survey.surveylist.data.local.dao.listing.SurveyListingDao
import com.zoho.survey.surveylist.data.local.dao.listing.SurveyListingDao_Impl
import com.zoho.survey.surveylist.data.local.dao.listing.SurveySharedListingDao
import com.zoho.survey.surveylist.data.local.dao.listing.SurveySharedListingDao_Impl
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.SurveyListingRemoteKeysDao
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.SurveyListingRemoteKeysDao_Impl
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.SurveySharedListingRemoteKeysDao
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.SurveySharedListingRemoteKeysDao_Impl
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao_Impl
import com.zoho.survey.surveylist.data.local.dao.surveyMetaInfo.SurveyMetaInfoDao
import com.zoho.survey.surveylist.data.local.dao.surveyMetaInfo.SurveyMetaInfoDao_Impl
import com.zoho.survey.surveylist.data.local.dao.surveyQuestion.SurveyQuestionDao
import com.zoho.survey.surveylist.data.local.dao.surveyQuestion.SurveyQuestionDao_Impl
import kotlin.reflect.KClass

/**
 * The suppressions only silence unchecked-cast, deprecation and actual-without-expect warnings
 * raised by the overrides below; they change nothing at runtime.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "ACTUAL_WITHOUT_EXPECT"])
public class SurveyListingDatabase_Impl : SurveyListingDatabase() {
  /**
   * Each DAO field uses Kotlin's default lazy mode, which is synchronized, so concurrent first
   * calls through the accessor still construct a single instance. Passing this hands the DAO the
   * database it runs its queries against. Nothing is built until the matching accessor near the
   * end of the class is called.
   */
  private val _surveyListingDao: Lazy<SurveyListingDao> = lazy {
    SurveyListingDao_Impl(this)
  }


  /**
   * Built on first use of surveyListingRemoteKeysDao() and then returned unchanged on every later
   * call.
   */
  private val _surveyListingRemoteKeysDao: Lazy<SurveyListingRemoteKeysDao> = lazy {
    SurveyListingRemoteKeysDao_Impl(this)
  }


  /**
   * Same lazy pattern as the listing DAO, behind surveySharedListingDao().
   */
  private val _surveySharedListingDao: Lazy<SurveySharedListingDao> = lazy {
    SurveySharedListingDao_Impl(this)
  }


  /**
   * Created on first call to surveySharedListingRemoteKeysDao(); later calls reuse it.
   */
  private val _surveySharedListingRemoteKeysDao: Lazy<SurveySharedListingRemoteKeysDao> = lazy {
    SurveySharedListingRemoteKeysDao_Impl(this)
  }


  /**
   * Created on first call to surveyDetailDao(); later calls reuse it.
   */
  private val _surveyDetailDao: Lazy<SurveyDetailDao> = lazy {
    SurveyDetailDao_Impl(this)
  }


  /**
   * Created on first call to surveyQuestionDao(); later calls reuse it.
   */
  private val _surveyQuestionDao: Lazy<SurveyQuestionDao> = lazy {
    SurveyQuestionDao_Impl(this)
  }


  /**
   * Created on first call to surveyMetaInfoDao(); later calls reuse it.
   */
  private val _surveyMetaInfoDao: Lazy<SurveyMetaInfoDao> = lazy {
    SurveyMetaInfoDao_Impl(this)
  }


  /**
   * Returns a new delegate object on each call. The arguments are the schema version 13 and two
   * hash strings. The first hash is the same literal that createAllTables writes into
   * room_master_table, so the two must always change together. On open the library compares the
   * stored value with the one passed here to decide whether the file's schema is the expected one.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(13,
        "050c75662b9a1ef2e07677edbc4c8ce6", "d233646be5ce9255d8d94ac1c3a4fffc") {
      // Runs when the library creates the database file from scratch, and again after
      // dropAllTables when the schema is rebuilt. Every statement uses IF NOT EXISTS, so a table
      // that is already there is left untouched instead of causing an error. Each column's type,
      // NOT NULL flag, primary key and DEFAULT text must match the expectations built in
      // onValidateSchema, or the first open after creation fails validation.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The id text column is the sole primary key. Apart from id, visitCount is the only NOT
        // NULL column, so an insert that leaves visitCount null is rejected, while every other
        // column accepts null. Counts and the trashed flag are stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_listing_table` (`id` TEXT NOT NULL, `departmentId` TEXT, `portalId` TEXT, `collectorId` INTEGER, `completeResCount` INTEGER, `createdDate` TEXT, `modifiedDate` TEXT, `name` TEXT, `lastResDate` TEXT, `ownerName` TEXT, `publishedDate` TEXT, `shareUniqueId` TEXT, `uniqueURL` TEXT, `partialResCount` INTEGER, `questionCount` INTEGER, `resCount` INTEGER, `status` TEXT, `surveyOwnerSpaceId` INTEGER, `trashed` INTEGER, `type` TEXT, `visitCount` INTEGER NOT NULL, `surveyLockStatus` TEXT, PRIMARY KEY(`id`))")
        // Each row keys a pair of nullable page numbers by a text id, so a row may carry a
        // previous page, a next page, both or neither.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_listing_remote_key_table` (`id` TEXT NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))")
        // Has exactly the same columns, types and nullability as survey_listing_table. Because it
        // is a separate table, a row with a given id here never replaces a row with the same id in
        // the owned-listing table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_shared_listing_table` (`id` TEXT NOT NULL, `departmentId` TEXT, `portalId` TEXT, `collectorId` INTEGER, `completeResCount` INTEGER, `createdDate` TEXT, `modifiedDate` TEXT, `name` TEXT, `lastResDate` TEXT, `ownerName` TEXT, `publishedDate` TEXT, `shareUniqueId` TEXT, `uniqueURL` TEXT, `partialResCount` INTEGER, `questionCount` INTEGER, `resCount` INTEGER, `status` TEXT, `surveyOwnerSpaceId` INTEGER, `trashed` INTEGER, `type` TEXT, `visitCount` INTEGER NOT NULL, `surveyLockStatus` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_shared_listing_remote_key_table` (`id` TEXT NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))")
        // All 20 columns are NOT NULL and none has a default, so every insert must supply a value
        // for each one. List-like fields such as collectors, pages, customVariables and
        // respondentVariables are declared as plain TEXT columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_detail_table` (`id` TEXT NOT NULL, `baseThemeName` TEXT NOT NULL, `campaignsURL` TEXT NOT NULL, `category` TEXT NOT NULL, `collectors` TEXT NOT NULL, `commentCount` INTEGER NOT NULL, `createdDate` TEXT NOT NULL, `customVariables` TEXT NOT NULL, `enableDisplayLogic` INTEGER NOT NULL, `modifiedDate` TEXT NOT NULL, `name` TEXT NOT NULL, `oldThemeRequestedSurvey` INTEGER NOT NULL, `otherCategoryName` TEXT NOT NULL, `pages` TEXT NOT NULL, `respondentVariables` TEXT NOT NULL, `status` TEXT NOT NULL, `themeName` TEXT NOT NULL, `trashed` INTEGER NOT NULL, `type` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Unlike the two listing tables, every column here has a DEFAULT: '' for text, 0 for
        // integers, and false for trashed. Even id defaults to the empty string. The default
        // strings are also listed verbatim in the matching validation block, so editing one
        // without the other makes validation fail. surveyLockStatus comes before visitCount here,
        // the reverse of the other two listing tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SurveyListBaseEntity` (`id` TEXT NOT NULL DEFAULT '', `departmentId` TEXT DEFAULT '', `portalId` TEXT DEFAULT '', `collectorId` INTEGER DEFAULT 0, `completeResCount` INTEGER DEFAULT 0, `createdDate` TEXT DEFAULT '', `modifiedDate` TEXT DEFAULT '', `name` TEXT DEFAULT '', `lastResDate` TEXT DEFAULT '', `ownerName` TEXT DEFAULT '', `publishedDate` TEXT DEFAULT '', `shareUniqueId` TEXT DEFAULT '', `uniqueURL` TEXT DEFAULT '', `partialResCount` INTEGER DEFAULT 0, `questionCount` INTEGER DEFAULT 0, `resCount` INTEGER DEFAULT 0, `status` TEXT DEFAULT '', `surveyOwnerSpaceId` INTEGER DEFAULT 0, `trashed` INTEGER DEFAULT false, `type` TEXT DEFAULT '', `surveyLockStatus` TEXT DEFAULT '', `visitCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // Same three-column shape as the other two remote-key tables: a text id key plus nullable
        // prevPage and nextPage.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ListingBaseRemoteKeys` (`id` TEXT NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))")
        // The smallest table: a text id key and one NOT NULL response text column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_detail_question_table` (`id` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Every count column is NOT NULL, so a row needs all of them. lastResponseTime is the one
        // nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_meta_info_table` (`id` TEXT NOT NULL, `completedResponses` INTEGER NOT NULL, `disqualifiedResponses` INTEGER NOT NULL, `extraResponseCount` INTEGER NOT NULL, `hiddenResponseCount` INTEGER NOT NULL, `lastResponseTime` TEXT, `overQuotaResponses` INTEGER NOT NULL, `partialResponses` INTEGER NOT NULL, `responseCount` INTEGER NOT NULL, `surveyVisitCount` INTEGER NOT NULL, `todaysResponseCount` INTEGER NOT NULL, `totalResponseCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Created after the entity tables. It holds the schema identity row that the library reads
        // when the database is opened.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id together with INSERT OR REPLACE means that rerunning this statement
        // overwrites the same row instead of adding a second one. The hash literal must equal the
        // first hash given to the delegate constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '050c75662b9a1ef2e07677edbc4c8ce6')")
      }

      // Drops the nine entity tables but not room_master_table. The library runs this when it
      // rebuilds the schema from scratch, and createAllTables then recreates the tables and
      // rewrites the identity row. IF EXISTS lets the call succeed on a file where some tables are
      // already gone.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `survey_listing_table`")
        connection.execSQL("DROP TABLE IF EXISTS `survey_listing_remote_key_table`")
        connection.execSQL("DROP TABLE IF EXISTS `survey_shared_listing_table`")
        connection.execSQL("DROP TABLE IF EXISTS `survey_shared_listing_remote_key_table`")
        connection.execSQL("DROP TABLE IF EXISTS `survey_detail_table`")
        connection.execSQL("DROP TABLE IF EXISTS `SurveyListBaseEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `ListingBaseRemoteKeys`")
        connection.execSQL("DROP TABLE IF EXISTS `survey_detail_question_table`")
        connection.execSQL("DROP TABLE IF EXISTS `survey_meta_info_table`")
      }

      // Nothing extra runs after the tables are first created; any seeding would go here.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Connects the tracker from createInvalidationTracker to this connection. After that, writes
      // to the nine tracked tables can notify observers that read from them.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration, so FTS sync triggers already in the file are removed before
      // tables change.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Left empty because this schema declares no FTS tables, so there are no triggers to
      // recreate after a migration.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the nine tables one by one in a fixed order. For each table it builds the expected
      // TableInfo, reads the actual layout from the file, and compares the two with equals. The
      // first mismatch returns a failed result at once, naming the table, its entity class, and
      // both layouts, and the remaining tables are not checked. Only when all nine match does the
      // method reach the success result at the end.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Column arguments are, in order: name, SQL type, notNull, position in the primary key (0
        // means not part of it), default value text, and where the expectation comes from. The map
        // is keyed by column name, and map equality ignores insertion order, so the order of these
        // puts does not have to follow the CREATE statement.
        val _columnsSurveyListingTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // notNull is true and the primary-key position is 1, because id is the only key column and
        // is declared NOT NULL.
        _columnsSurveyListingTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("departmentId", TableInfo.Column("departmentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("portalId", TableInfo.Column("portalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("collectorId", TableInfo.Column("collectorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("completeResCount", TableInfo.Column("completeResCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("createdDate", TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("modifiedDate", TableInfo.Column("modifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("lastResDate", TableInfo.Column("lastResDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("ownerName", TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("publishedDate", TableInfo.Column("publishedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("shareUniqueId", TableInfo.Column("shareUniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("uniqueURL", TableInfo.Column("uniqueURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("partialResCount", TableInfo.Column("partialResCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("questionCount", TableInfo.Column("questionCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("resCount", TableInfo.Column("resCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("surveyOwnerSpaceId", TableInfo.Column("surveyOwnerSpaceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("trashed", TableInfo.Column("trashed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Apart from id, this is the only column in this table expected to be NOT NULL, which
        // mirrors INTEGER NOT NULL in the CREATE statement.
        _columnsSurveyListingTable.put("visitCount", TableInfo.Column("visitCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingTable.put("surveyLockStatus", TableInfo.Column("surveyLockStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty foreign-key and index sets mean the expected table has neither.
        val _foreignKeysSurveyListingTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveyListingTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveyListingTable: TableInfo = TableInfo("survey_listing_table", _columnsSurveyListingTable, _foreignKeysSurveyListingTable, _indicesSurveyListingTable)
        // read queries the live connection for this table's actual columns, keys and indices. If
        // the table is missing, the result has no columns, so it cannot equal the expected layout.
        val _existingSurveyListingTable: TableInfo = read(connection, "survey_listing_table")
        // For example, if the file held visitCount as a nullable column, the two Column values
        // would differ in notNull, equals would return false, and the method would return here
        // without checking the later tables.
        if (!_infoSurveyListingTable.equals(_existingSurveyListingTable)) {
          // The message joins the table name and entity class with the expected and found layouts.
          // The library turns a false result into an error when opening, so the caller sees both
          // layouts side by side.
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_listing_table(com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListEntity).
              | Expected:
              |""".trimMargin() + _infoSurveyListingTable + """
              | Found:
              |""".trimMargin() + _existingSurveyListingTable)
        }
        // Expected layout of the first remote-key table: id as the key and two nullable integers.
        val _columnsSurveyListingRemoteKeyTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSurveyListingRemoteKeyTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingRemoteKeyTable.put("prevPage", TableInfo.Column("prevPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListingRemoteKeyTable.put("nextPage", TableInfo.Column("nextPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveyListingRemoteKeyTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveyListingRemoteKeyTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveyListingRemoteKeyTable: TableInfo = TableInfo("survey_listing_remote_key_table", _columnsSurveyListingRemoteKeyTable, _foreignKeysSurveyListingRemoteKeyTable, _indicesSurveyListingRemoteKeyTable)
        val _existingSurveyListingRemoteKeyTable: TableInfo = read(connection, "survey_listing_remote_key_table")
        if (!_infoSurveyListingRemoteKeyTable.equals(_existingSurveyListingRemoteKeyTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_listing_remote_key_table(com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListingRemoteKeys).
              | Expected:
              |""".trimMargin() + _infoSurveyListingRemoteKeyTable + """
              | Found:
              |""".trimMargin() + _existingSurveyListingRemoteKeyTable)
        }
        // Same column set and flags as the survey_listing_table check, including visitCount as the
        // only non-key NOT NULL column. If one listing table gains a column, the other's CREATE
        // statement and this block need the same change only if both entities change.
        val _columnsSurveySharedListingTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSurveySharedListingTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("departmentId", TableInfo.Column("departmentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("portalId", TableInfo.Column("portalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("collectorId", TableInfo.Column("collectorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("completeResCount", TableInfo.Column("completeResCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("createdDate", TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("modifiedDate", TableInfo.Column("modifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("lastResDate", TableInfo.Column("lastResDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("ownerName", TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("publishedDate", TableInfo.Column("publishedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("shareUniqueId", TableInfo.Column("shareUniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("uniqueURL", TableInfo.Column("uniqueURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("partialResCount", TableInfo.Column("partialResCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("questionCount", TableInfo.Column("questionCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("resCount", TableInfo.Column("resCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("surveyOwnerSpaceId", TableInfo.Column("surveyOwnerSpaceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("trashed", TableInfo.Column("trashed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("visitCount", TableInfo.Column("visitCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingTable.put("surveyLockStatus", TableInfo.Column("surveyLockStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveySharedListingTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveySharedListingTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveySharedListingTable: TableInfo = TableInfo("survey_shared_listing_table", _columnsSurveySharedListingTable, _foreignKeysSurveySharedListingTable, _indicesSurveySharedListingTable)
        val _existingSurveySharedListingTable: TableInfo = read(connection, "survey_shared_listing_table")
        if (!_infoSurveySharedListingTable.equals(_existingSurveySharedListingTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_shared_listing_table(com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListEntity).
              | Expected:
              |""".trimMargin() + _infoSurveySharedListingTable + """
              | Found:
              |""".trimMargin() + _existingSurveySharedListingTable)
        }
        // Same three-column expectation as the other remote-key checks, applied to the
        // shared-listing key table.
        val _columnsSurveySharedListingRemoteKeyTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSurveySharedListingRemoteKeyTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingRemoteKeyTable.put("prevPage", TableInfo.Column("prevPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySharedListingRemoteKeyTable.put("nextPage", TableInfo.Column("nextPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveySharedListingRemoteKeyTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveySharedListingRemoteKeyTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveySharedListingRemoteKeyTable: TableInfo = TableInfo("survey_shared_listing_remote_key_table", _columnsSurveySharedListingRemoteKeyTable, _foreignKeysSurveySharedListingRemoteKeyTable, _indicesSurveySharedListingRemoteKeyTable)
        val _existingSurveySharedListingRemoteKeyTable: TableInfo = read(connection, "survey_shared_listing_remote_key_table")
        if (!_infoSurveySharedListingRemoteKeyTable.equals(_existingSurveySharedListingRemoteKeyTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_shared_listing_remote_key_table(com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListingRemoteKeys).
              | Expected:
              |""".trimMargin() + _infoSurveySharedListingRemoteKeyTable + """
              | Found:
              |""".trimMargin() + _existingSurveySharedListingRemoteKeyTable)
        }
        // Every column of the detail table is expected with notNull true, matching the
        // all-NOT-NULL CREATE statement. Relaxing one column in the entity means changing both
        // this block and the SQL.
        val _columnsSurveyDetailTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSurveyDetailTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("baseThemeName", TableInfo.Column("baseThemeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("campaignsURL", TableInfo.Column("campaignsURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("collectors", TableInfo.Column("collectors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("commentCount", TableInfo.Column("commentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("createdDate", TableInfo.Column("createdDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("customVariables", TableInfo.Column("customVariables", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("enableDisplayLogic", TableInfo.Column("enableDisplayLogic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("modifiedDate", TableInfo.Column("modifiedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("oldThemeRequestedSurvey", TableInfo.Column("oldThemeRequestedSurvey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("otherCategoryName", TableInfo.Column("otherCategoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("pages", TableInfo.Column("pages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("respondentVariables", TableInfo.Column("respondentVariables", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("themeName", TableInfo.Column("themeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("trashed", TableInfo.Column("trashed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailTable.put("response", TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveyDetailTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveyDetailTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveyDetailTable: TableInfo = TableInfo("survey_detail_table", _columnsSurveyDetailTable, _foreignKeysSurveyDetailTable, _indicesSurveyDetailTable)
        val _existingSurveyDetailTable: TableInfo = read(connection, "survey_detail_table")
        if (!_infoSurveyDetailTable.equals(_existingSurveyDetailTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_detail_table(com.zoho.survey.surveylist.data.local.entity.surveyDetails.SurveyDetailEntity).
              | Expected:
              |""".trimMargin() + _infoSurveyDetailTable + """
              | Found:
              |""".trimMargin() + _existingSurveyDetailTable)
        }
        // This is the only block that passes default values. They are compared as text, so the
        // expected "''" must match the stored DEFAULT '' exactly, and "0" must match DEFAULT 0.
        val _columnsSurveyListBaseEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The key column carries both notNull true and a default of the empty string, matching NOT
        // NULL DEFAULT '' in the CREATE statement.
        _columnsSurveyListBaseEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("departmentId", TableInfo.Column("departmentId", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("portalId", TableInfo.Column("portalId", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("collectorId", TableInfo.Column("collectorId", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("completeResCount", TableInfo.Column("completeResCount", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("createdDate", TableInfo.Column("createdDate", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("modifiedDate", TableInfo.Column("modifiedDate", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("name", TableInfo.Column("name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("lastResDate", TableInfo.Column("lastResDate", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("ownerName", TableInfo.Column("ownerName", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("publishedDate", TableInfo.Column("publishedDate", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("shareUniqueId", TableInfo.Column("shareUniqueId", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("uniqueURL", TableInfo.Column("uniqueURL", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("partialResCount", TableInfo.Column("partialResCount", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("questionCount", TableInfo.Column("questionCount", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("resCount", TableInfo.Column("resCount", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("status", TableInfo.Column("status", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("surveyOwnerSpaceId", TableInfo.Column("surveyOwnerSpaceId", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // The expected default for trashed is the text false, the same word used in the CREATE
        // statement, even though the column type is INTEGER.
        _columnsSurveyListBaseEntity.put("trashed", TableInfo.Column("trashed", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("type", TableInfo.Column("type", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyListBaseEntity.put("surveyLockStatus", TableInfo.Column("surveyLockStatus", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        // Listed last to follow the CREATE order for this table. Because the comparison is by
        // name, the position would not change the result.
        _columnsSurveyListBaseEntity.put("visitCount", TableInfo.Column("visitCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveyListBaseEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveyListBaseEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveyListBaseEntity: TableInfo = TableInfo("SurveyListBaseEntity", _columnsSurveyListBaseEntity, _foreignKeysSurveyListBaseEntity, _indicesSurveyListBaseEntity)
        val _existingSurveyListBaseEntity: TableInfo = read(connection, "SurveyListBaseEntity")
        if (!_infoSurveyListBaseEntity.equals(_existingSurveyListBaseEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SurveyListBaseEntity(com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity).
              | Expected:
              |""".trimMargin() + _infoSurveyListBaseEntity + """
              | Found:
              |""".trimMargin() + _existingSurveyListBaseEntity)
        }
        // The third remote-key table is checked with the same three-column expectation.
        val _columnsListingBaseRemoteKeys: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsListingBaseRemoteKeys.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListingBaseRemoteKeys.put("prevPage", TableInfo.Column("prevPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListingBaseRemoteKeys.put("nextPage", TableInfo.Column("nextPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListingBaseRemoteKeys: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListingBaseRemoteKeys: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoListingBaseRemoteKeys: TableInfo = TableInfo("ListingBaseRemoteKeys", _columnsListingBaseRemoteKeys, _foreignKeysListingBaseRemoteKeys, _indicesListingBaseRemoteKeys)
        val _existingListingBaseRemoteKeys: TableInfo = read(connection, "ListingBaseRemoteKeys")
        if (!_infoListingBaseRemoteKeys.equals(_existingListingBaseRemoteKeys)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ListingBaseRemoteKeys(com.zoho.survey.surveylist.data.local.entity.surveyListing.ListingBaseRemoteKeys).
              | Expected:
              |""".trimMargin() + _infoListingBaseRemoteKeys + """
              | Found:
              |""".trimMargin() + _existingListingBaseRemoteKeys)
        }
        // Only two columns are expected, and both are NOT NULL.
        val _columnsSurveyDetailQuestionTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSurveyDetailQuestionTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyDetailQuestionTable.put("response", TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveyDetailQuestionTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveyDetailQuestionTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveyDetailQuestionTable: TableInfo = TableInfo("survey_detail_question_table", _columnsSurveyDetailQuestionTable, _foreignKeysSurveyDetailQuestionTable, _indicesSurveyDetailQuestionTable)
        val _existingSurveyDetailQuestionTable: TableInfo = read(connection, "survey_detail_question_table")
        if (!_infoSurveyDetailQuestionTable.equals(_existingSurveyDetailQuestionTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_detail_question_table(com.zoho.survey.surveylist.data.local.entity.surveyQuestions.SurveyQuestionEntity).
              | Expected:
              |""".trimMargin() + _infoSurveyDetailQuestionTable + """
              | Found:
              |""".trimMargin() + _existingSurveyDetailQuestionTable)
        }
        // Every count is expected to be notNull, and only lastResponseTime is allowed to be null,
        // matching the CREATE statement.
        val _columnsSurveyMetaInfoTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSurveyMetaInfoTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("completedResponses", TableInfo.Column("completedResponses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("disqualifiedResponses", TableInfo.Column("disqualifiedResponses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("extraResponseCount", TableInfo.Column("extraResponseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("hiddenResponseCount", TableInfo.Column("hiddenResponseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The single nullable column in this table.
        _columnsSurveyMetaInfoTable.put("lastResponseTime", TableInfo.Column("lastResponseTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("overQuotaResponses", TableInfo.Column("overQuotaResponses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("partialResponses", TableInfo.Column("partialResponses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("responseCount", TableInfo.Column("responseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("surveyVisitCount", TableInfo.Column("surveyVisitCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("todaysResponseCount", TableInfo.Column("todaysResponseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyMetaInfoTable.put("totalResponseCount", TableInfo.Column("totalResponseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveyMetaInfoTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveyMetaInfoTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveyMetaInfoTable: TableInfo = TableInfo("survey_meta_info_table", _columnsSurveyMetaInfoTable, _foreignKeysSurveyMetaInfoTable, _indicesSurveyMetaInfoTable)
        val _existingSurveyMetaInfoTable: TableInfo = read(connection, "survey_meta_info_table")
        if (!_infoSurveyMetaInfoTable.equals(_existingSurveyMetaInfoTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_meta_info_table(com.zoho.survey.surveylist.data.local.entity.surveyMetaInfo.SurveyMetaInfoEntity).
              | Expected:
              |""".trimMargin() + _infoSurveyMetaInfoTable + """
              | Found:
              |""".trimMargin() + _existingSurveyMetaInfoTable)
        }
        // All nine tables matched, so no error message is returned.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables and no views are registered, so the maps passed here are empty. The nine
   * names are the tables whose changes the tracker reports, and together with the CREATE
   * statements they cover every entity table.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "survey_listing_table",
        "survey_listing_remote_key_table", "survey_shared_listing_table",
        "survey_shared_listing_remote_key_table", "survey_detail_table", "SurveyListBaseEntity",
        "ListingBaseRemoteKeys", "survey_detail_question_table", "survey_meta_info_table")
  }

  /**
   * Deletes every row from the nine tables but keeps their structure and the identity row. The
   * false argument tells the base class that the tables have no foreign keys, so it does not need
   * to handle foreign-key checks during the delete.
   */
  public override fun clearAllTables() {
    super.performClear(false, "survey_listing_table", "survey_listing_remote_key_table",
        "survey_shared_listing_table", "survey_shared_listing_remote_key_table",
        "survey_detail_table", "SurveyListBaseEntity", "ListingBaseRemoteKeys",
        "survey_detail_question_table", "survey_meta_info_table")
  }

  /**
   * Maps each data-access interface to the type converters its implementation declares it needs.
   * The library checks this map against the converters registered when the database is built, so
   * one missing converter fails at build time rather than during a query.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(SurveyListingDao::class, SurveyListingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SurveyListingRemoteKeysDao::class,
        SurveyListingRemoteKeysDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SurveySharedListingDao::class,
        SurveySharedListingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SurveySharedListingRemoteKeysDao::class,
        SurveySharedListingRemoteKeysDao_Impl.requiredConverters)
    _typeConvertersMap.put(SurveyDetailDao::class, SurveyDetailDao_Impl.requiredConverters)
    _typeConvertersMap.put(SurveyQuestionDao::class, SurveyQuestionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SurveyMetaInfoDao::class, SurveyMetaInfoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty because no auto-migration specs are declared.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class supplies no automatic migration into version 13. Moving
   * an older file to version 13 depends only on the migrations or fallback configured when the
   * database is built.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call constructs the listing DAO through its lazy field, and every later call returns
   * that same instance.
   */
  public override fun surveyListingDao(): SurveyListingDao = _surveyListingDao.value

  /**
   * Returns the single lazily built remote-keys DAO for owned listings.
   */
  public override fun surveyListingRemoteKeysDao(): SurveyListingRemoteKeysDao =
      _surveyListingRemoteKeysDao.value

  /**
   * Returns the single lazily built shared-listing DAO.
   */
  public override fun surveySharedListingDao(): SurveySharedListingDao = _surveySharedListingDao.value

  /**
   * Returns the single lazily built remote-keys DAO for shared listings.
   */
  public override fun surveySharedListingRemoteKeysDao(): SurveySharedListingRemoteKeysDao =
      _surveySharedListingRemoteKeysDao.value

  /**
   * Returns the single lazily built detail DAO.
   */
  public override fun surveyDetailDao(): SurveyDetailDao = _surveyDetailDao.value

  /**
   * Returns the single lazily built question DAO.
   */
  public override fun surveyQuestionDao(): SurveyQuestionDao = _surveyQuestionDao.value

  /**
   * Returns the single lazily built meta-info DAO.
   */
  public override fun surveyMetaInfoDao(): SurveyMetaInfoDao = _surveyMetaInfoDao.value
}
