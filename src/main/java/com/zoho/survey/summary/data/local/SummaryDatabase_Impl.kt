/*
 * Implements the survey summary database on Room by creating, dropping, validating and tracking
 * five SQLite tables, and by handing out one data-access object per table family. When Room opens
 * the file it uses the delegate from createOpenDelegate. A new file gets createAllTables. A
 * version change runs migrations between onPreMigrate and onPostMigrate. onValidateSchema then
 * checks every live table against the expected columns, and onOpen attaches the invalidation
 * tracker. The same five table names are repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding, renaming or removing
 * a table means changing all of them together.
 */
package com.zoho.survey.summary.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.zoho.survey.summary.data.local.dao.di.create_report.CreateReportQuestionsDao
import com.zoho.survey.summary.data.local.dao.di.create_report.CreateReportQuestionsDao_Impl
import com.zoho.survey.summary.data.local.dao.di.individualSummayModel.IndividualSummaryModelDao
import com.zoho.survey.summary.data.local.dao.di.individualSummayModel.IndividualSummaryModelDao_Impl
import com.zoho.survey.summary.data.local.dao.di.respondent_variables.RespondentVariablesDao
import com.zoho.survey.summary.data.local.dao.di.respondent_variables.RespondentVariablesDao_Impl
import com.zoho.survey.summary.data.local.dao.di.summary.SummarySurveyDao
import com.zoho.survey.summary.data.local.dao.di.summary.SummarySurveyDao_Impl
import com.zoho.survey.summary.data.local.dao.di.summaryReports.SummaryReportsDao
import com.zoho.survey.summary.data.local.dao.di.summaryReports.SummaryReportsDao_Impl

import kotlin.reflect.KClass

/**
 * The suppression covers the underscore in the class name and the underscore-prefixed locals used
 * throughout the schema code below.
 */
@Suppress(names = ["ClassName", "LocalVariableName"])
class SummaryDatabase_Impl : SummaryDatabase() {
  /**
   * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls still
   * build exactly one DAO, which receives this database so its queries run on the shared
   * connection pool and transaction state.
   */
  private val _summarySurveyDao: Lazy<SummarySurveyDao> = lazy {
    SummarySurveyDao_Impl(this)
  }

  private val _summaryReportsDao: Lazy<SummaryReportsDao> = lazy {
    SummaryReportsDao_Impl(this)
  }

  private val _individualSummaryModelDao: Lazy<IndividualSummaryModelDao> = lazy {
    IndividualSummaryModelDao_Impl(this)
  }

  private val _respondentVariablesDao: Lazy<RespondentVariablesDao> = lazy {
    RespondentVariablesDao_Impl(this)
  }

  /**
   * Like the other four holders, nothing is built until the matching accessor at the end of the
   * class is first called, so a database that never touches report questions never creates this
   * DAO.
   */
  private val _createReportQuestionsDao: Lazy<CreateReportQuestionsDao> = lazy {
    CreateReportQuestionsDao_Impl(this)
  }

  /**
   * The delegate takes schema version 13 plus an identity hash and a legacy hash; Room compares
   * the stored identity hash with the first string on open, so a schema change that keeps the
   * version number is still detected.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate = object : RoomOpenDelegate(13,
        "82b444ad8b2d0f3059cf826f66a4546f", "86fde2fb1420288d425053fed258fc2d") {
      // Runs only for a file that has no schema yet, or after a destructive rebuild; IF NOT EXISTS
      // keeps a repeated call from failing on tables that are already there.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The key is the text column id, and responderStatistics is the only column here without
        // NOT NULL, which must agree with the nullable flag given to that column in
        // onValidateSchema or validation fails on every open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_summary_table` (`customVariables` TEXT NOT NULL, `id` TEXT NOT NULL, `modifiedTime` TEXT NOT NULL, `pages` TEXT NOT NULL, `crossTabReports` TEXT NOT NULL, `resCount` INTEGER NOT NULL, `respondentVariables` TEXT NOT NULL, `responderStatistics` TEXT, `showResponseCountStats` INTEGER NOT NULL, `stats` TEXT NOT NULL, `surveyId` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Five NOT NULL text columns keyed by id; it has no link to survey_summary_table at the
        // SQL level, so any pairing of rows by id is done by the callers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_summary_reports_table` (`id` TEXT NOT NULL, `crossTabs` TEXT NOT NULL, `customIndividualReports` TEXT NOT NULL, `customReports` TEXT NOT NULL, `trendReports` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Twenty-five columns, all NOT NULL, with id as the single-column key; hidden is stored as
        // INTEGER and every other column as TEXT, including the dates, ratings and scores.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `individual_survey_summary_table` (`averageRating` TEXT NOT NULL, `collectorId` TEXT NOT NULL, `ip` TEXT NOT NULL, `userAgent` TEXT NOT NULL, `csatScore` TEXT NOT NULL, `customVariables` TEXT NOT NULL, `endDate` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `id` TEXT NOT NULL, `language` TEXT NOT NULL, `npsRating` TEXT NOT NULL, `pages` TEXT NOT NULL, `publicResponseUrl` TEXT NOT NULL, `respondentVariables` TEXT NOT NULL, `responseUniqueId` TEXT NOT NULL, `responseViewType` TEXT NOT NULL, `score` TEXT NOT NULL, `startDate` TEXT NOT NULL, `status` TEXT NOT NULL, `surveyModifiedTime` TEXT NOT NULL, `surveyWebUrl` TEXT NOT NULL, `tags` TEXT NOT NULL, `timeTaken` TEXT NOT NULL, `totalRating` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // A plain id-to-response pair; the response text is opaque to SQLite, so any structure
        // inside it is handled outside the database.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `respondent_variable_table` (`id` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Unlike the other tables, this one is keyed by surveyId, so saving twice for the same
        // survey targets the same row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `create_report_questions_table` (`defaultSummaryQuestion` TEXT NOT NULL, `surveyId` TEXT NOT NULL, `pageAndQnCount` TEXT NOT NULL, PRIMARY KEY(`surveyId`))")
        // room_master_table sits outside the five entity tables and is not dropped by
        // dropAllTables, so the stored hash survives a table rebuild.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash and must equal the delegate's first constructor string;
        // INSERT OR REPLACE keeps it to a single row even if createAllTables runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82b444ad8b2d0f3059cf826f66a4546f')")
      }

      // Room calls this when it rebuilds the schema destructively, then calls createAllTables;
      // every row in the five tables is lost, and IF EXISTS keeps a partly created file from
      // failing.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `survey_summary_table`")
        connection.execSQL("DROP TABLE IF EXISTS `survey_summary_reports_table`")
        connection.execSQL("DROP TABLE IF EXISTS `individual_survey_summary_table`")
        connection.execSQL("DROP TABLE IF EXISTS `respondent_variable_table`")
        connection.execSQL("DROP TABLE IF EXISTS `create_report_questions_table`")
      }

      // No seed rows are inserted, so a new database starts with all five tables empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Hooks the invalidation tracker to the newly opened connection; without this, writes to the
      // tracked tables would not be reported to observing queries.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Clears full-text-search sync triggers before any migration touches the tables, so
      // migration statements run against the bare tables.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations; onValidateSchema follows and catches any table a migration
      // left in the wrong shape.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // For each table in turn, it builds the expected TableInfo, reads the live one from SQLite
      // and compares them; the first mismatch returns failure straight away, so later tables are
      // not checked, and only a full pass returns success.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // A LinkedHashMap keeps insertion order for readable messages, but the comparison is map
        // equality, so the put order does not have to follow the CREATE statement.
        val _columnsSurveySummaryTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments are name, type affinity, not-null flag, primary-key position, default value
        // and origin; position 0 means the column is not part of the key.
        _columnsSurveySummaryTable.put("customVariables", TableInfo.Column("customVariables", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks id as the first and only key column, which matches PRIMARY KEY(`id`); a
        // second column with position 2 would mean a composite key.
        _columnsSurveySummaryTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("modifiedTime", TableInfo.Column("modifiedTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("pages", TableInfo.Column("pages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("crossTabReports", TableInfo.Column("crossTabReports", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("resCount", TableInfo.Column("resCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("respondentVariables", TableInfo.Column("respondentVariables", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false only here, mirroring the missing NOT NULL on
        // responderStatistics in createAllTables.
        _columnsSurveySummaryTable.put("responderStatistics", TableInfo.Column("responderStatistics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("showResponseCountStats", TableInfo.Column("showResponseCountStats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("stats", TableInfo.Column("stats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("surveyId", TableInfo.Column("surveyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryTable.put("response", TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because the table declares no foreign keys or indexes; an index
        // added to the CREATE statement has to be added here too, or validation fails.
        val _foreignKeysSurveySummaryTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveySummaryTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveySummaryTable: TableInfo = TableInfo("survey_summary_table", _columnsSurveySummaryTable, _foreignKeysSurveySummaryTable, _indicesSurveySummaryTable)
        // read inspects the actual table on this connection, so a migration that forgets a column
        // or a NOT NULL shows up here rather than at query time.
        val _existingSurveySummaryTable: TableInfo = read(connection, "survey_summary_table")
        // Equality covers the table name, the column map, the foreign keys and the indices, so one
        // wrong type affinity or nullability flag is enough to fail.
        if (!_infoSurveySummaryTable.equals(_existingSurveySummaryTable)) {
          // trimMargin removes everything up to each leading bar, so the message reads as the
          // table name with its entity class, then "Expected:" followed by the expected TableInfo
          // and "Found:" followed by the live one, each starting on its own line.
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_summary_table(com.zoho.survey.summary.data.local.entity.summary.SummarySurveyEntity).
              | Expected:
              |""".trimMargin() + _infoSurveySummaryTable + """
              |
              | Found:
              |""".trimMargin() + _existingSurveySummaryTable)
        }
        // The reports table is checked only after survey_summary_table has passed; id is again the
        // sole key column and the four report columns are required text.
        val _columnsSurveySummaryReportsTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSurveySummaryReportsTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryReportsTable.put("crossTabs", TableInfo.Column("crossTabs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryReportsTable.put("customIndividualReports", TableInfo.Column("customIndividualReports", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryReportsTable.put("customReports", TableInfo.Column("customReports", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveySummaryReportsTable.put("trendReports", TableInfo.Column("trendReports", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveySummaryReportsTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveySummaryReportsTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveySummaryReportsTable: TableInfo = TableInfo("survey_summary_reports_table", _columnsSurveySummaryReportsTable, _foreignKeysSurveySummaryReportsTable, _indicesSurveySummaryReportsTable)
        val _existingSurveySummaryReportsTable: TableInfo = read(connection, "survey_summary_reports_table")
        if (!_infoSurveySummaryReportsTable.equals(_existingSurveySummaryReportsTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |survey_summary_reports_table(com.zoho.survey.summary.data.local.entity.reports.SummaryReportsEntity).
              | Expected:
              |""".trimMargin() + _infoSurveySummaryReportsTable + """
              |
              | Found:
              |""".trimMargin() + _existingSurveySummaryReportsTable)
        }
        // The expected layout must list the same twenty-five columns as the CREATE statement;
        // because map equality ignores order, id can sit in the middle here just as it does in the
        // SQL.
        val _columnsIndividualSurveySummaryTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsIndividualSurveySummaryTable.put("averageRating", TableInfo.Column("averageRating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("collectorId", TableInfo.Column("collectorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("ip", TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("userAgent", TableInfo.Column("userAgent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("csatScore", TableInfo.Column("csatScore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("customVariables", TableInfo.Column("customVariables", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("endDate", TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // hidden is the only INTEGER column in this table, so storing it as TEXT in a migration
        // would fail this check.
        _columnsIndividualSurveySummaryTable.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("language", TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("npsRating", TableInfo.Column("npsRating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("pages", TableInfo.Column("pages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("publicResponseUrl", TableInfo.Column("publicResponseUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("respondentVariables", TableInfo.Column("respondentVariables", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("responseUniqueId", TableInfo.Column("responseUniqueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("responseViewType", TableInfo.Column("responseViewType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("score", TableInfo.Column("score", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("startDate", TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("surveyModifiedTime", TableInfo.Column("surveyModifiedTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("surveyWebUrl", TableInfo.Column("surveyWebUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("timeTaken", TableInfo.Column("timeTaken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("totalRating", TableInfo.Column("totalRating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndividualSurveySummaryTable.put("response", TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIndividualSurveySummaryTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesIndividualSurveySummaryTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoIndividualSurveySummaryTable: TableInfo = TableInfo("individual_survey_summary_table", _columnsIndividualSurveySummaryTable, _foreignKeysIndividualSurveySummaryTable, _indicesIndividualSurveySummaryTable)
        val _existingIndividualSurveySummaryTable: TableInfo = read(connection, "individual_survey_summary_table")
        if (!_infoIndividualSurveySummaryTable.equals(_existingIndividualSurveySummaryTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |individual_survey_summary_table(com.zoho.survey.summary.data.local.entity.individualSummayModel.IndividualSummaryEntity).
              | Expected:
              |""".trimMargin() + _infoIndividualSurveySummaryTable + """
              |
              | Found:
              |""".trimMargin() + _existingIndividualSurveySummaryTable)
        }
        // The two-column layout must match exactly, with id as key position 1 and response as
        // required text.
        val _columnsRespondentVariableTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRespondentVariableTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRespondentVariableTable.put("response", TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRespondentVariableTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRespondentVariableTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRespondentVariableTable: TableInfo = TableInfo("respondent_variable_table", _columnsRespondentVariableTable, _foreignKeysRespondentVariableTable, _indicesRespondentVariableTable)
        val _existingRespondentVariableTable: TableInfo = read(connection, "respondent_variable_table")
        if (!_infoRespondentVariableTable.equals(_existingRespondentVariableTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |respondent_variable_table(com.zoho.survey.summary.data.local.entity.respondent_variables.RespondentVariablesEntity).
              | Expected:
              |""".trimMargin() + _infoRespondentVariableTable + """
              |
              | Found:
              |""".trimMargin() + _existingRespondentVariableTable)
        }
        // This last check is reached only after the other four tables have passed.
        val _columnsCreateReportQuestionsTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCreateReportQuestionsTable.put("defaultSummaryQuestion", TableInfo.Column("defaultSummaryQuestion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // surveyId, not an id column, carries key position 1 here, matching PRIMARY
        // KEY(`surveyId`) in createAllTables.
        _columnsCreateReportQuestionsTable.put("surveyId", TableInfo.Column("surveyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreateReportQuestionsTable.put("pageAndQnCount", TableInfo.Column("pageAndQnCount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCreateReportQuestionsTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCreateReportQuestionsTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCreateReportQuestionsTable: TableInfo = TableInfo("create_report_questions_table", _columnsCreateReportQuestionsTable, _foreignKeysCreateReportQuestionsTable, _indicesCreateReportQuestionsTable)
        val _existingCreateReportQuestionsTable: TableInfo = read(connection, "create_report_questions_table")
        if (!_infoCreateReportQuestionsTable.equals(_existingCreateReportQuestionsTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |create_report_questions_table(com.zoho.survey.summary.data.local.entity.create_report.CreateReportQuestionsEntity).
              | Expected:
              |""".trimMargin() + _infoCreateReportQuestionsTable + """
              |
              | Found:
              |""".trimMargin() + _existingCreateReportQuestionsTable)
        }
        // Reached only after all five tables match, so success carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because no table has a full-text shadow table and no view depends on these
   * tables; observers can only watch the five names passed last, so a table left out of this list
   * never reports changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "survey_summary_table", "survey_summary_reports_table", "individual_survey_summary_table", "respondent_variable_table", "create_report_questions_table")
  }

  public override fun clearAllTables() {
    // The false flag tells Room there are no foreign keys to account for while clearing; the rows
    // in all five tables are deleted, but the tables and the stored hash stay.
    super.performClear(false, "survey_summary_table", "survey_summary_reports_table", "individual_survey_summary_table", "respondent_variable_table", "create_report_questions_table")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, letting Room
   * match the converters each DAO needs with those registered when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(SummarySurveyDao::class, SummarySurveyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SummaryReportsDao::class, SummaryReportsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(IndividualSummaryModelDao::class, IndividualSummaryModelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RespondentVariablesDao::class, RespondentVariablesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CreateReportQuestionsDao::class, CreateReportQuestionsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because the schema declares no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * With no auto-migrations, any upgrade to version 13 has to come from migrations or fallback
   * behavior set up when the database is built.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading value builds the DAO on the first call and returns that same instance on every later
   * call; the other four accessors below follow the same rule.
   */
  public override fun surveySummaryDao(): SummarySurveyDao = _summarySurveyDao.value

  public override fun surveySummaryReportsDao(): SummaryReportsDao = _summaryReportsDao.value

  public override fun individualSummaryReportsDao(): IndividualSummaryModelDao = _individualSummaryModelDao.value

  public override fun respVarDao(): RespondentVariablesDao = _respondentVariablesDao.value

  public override fun createReportDao(): CreateReportQuestionsDao = _createReportQuestionsDao.value
}
