/*
 * Implements SummarySurveyDao over a RoomDatabase, turning each SummarySurveyEntity into one row
 * of survey_summary_table and back. List and object fields are stored as text through the
 * database's Converters instance, which is fetched lazily on first use, and the boolean flag is
 * stored as 1 or 0. Inserts and the delete run writable inside a transaction, while the lookup
 * runs read-only without one. Each prepared statement is closed in a finally block, so it is
 * released even when a converter or the empty-result check throws.
 */
package com.zoho.survey.summary.data.local.dao.di.summary

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.survey.summary.data.local.Converters
import com.zoho.survey.summary.data.local.entity.summary.SummarySurveyEntity
import com.zoho.survey.summary.domain.model.summary.CrossTabReport
import com.zoho.survey.summary.domain.model.summary.CustomVariable
import com.zoho.survey.summary.domain.model.summary.Page
import com.zoho.survey.summary.domain.model.summary.RespondentVariable
import com.zoho.survey.summary.domain.model.summary.SummaryStats

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class SummarySurveyDao_Impl(
  private val __db: RoomDatabase,
) : SummarySurveyDao {
  /**
   * The column order in the INSERT text fixes bind positions 1 to 12 below, and reordering one
   * without the other would put values in the wrong columns. INSERT OR REPLACE overwrites a row
   * that clashes on a key instead of failing.
   */
  private val __insertAdapterOfSummarySurveyEntity: EntityInsertAdapter<SummarySurveyEntity> =
      object : EntityInsertAdapter<SummarySurveyEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `survey_summary_table` (`customVariables`,`id`,`modifiedTime`,`pages`,`crossTabReports`,`resCount`,`respondentVariables`,`responderStatistics`,`showResponseCountStats`,`stats`,`surveyId`,`response`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: SummarySurveyEntity) {
          val _tmp: String = __converters.toSummaryCustomVariableJson(entity.customVariables)
          statement.bindText(1, _tmp)
          statement.bindText(2, entity.id)
          statement.bindText(3, entity.modifiedTime)
          val _tmp_1: String = __converters.toSummaryPageJson(entity.pages)
          statement.bindText(4, _tmp_1)
          val _tmp_2: String = __converters.toSummaryCrossTabReportJson(entity.crossTabReports)
          statement.bindText(5, _tmp_2)
          statement.bindLong(6, entity.resCount.toLong())
          val _tmp_3: String = __converters.toSummaryRespondentVariableJson(entity.respondentVariables)
          statement.bindText(7, _tmp_3)
          // responderStatistics is the only nullable column written here: a null converter result
          // is bound as SQL NULL instead of text.
          val _tmp_4: String? = __converters.toSingleRespondentVariableJson(entity.responderStatistics)
          if (_tmp_4 == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmp_4)
          }
          // The boolean is stored as an integer, with true as 1 and false as 0; the reader treats
          // any nonzero value as true.
          val _tmp_5: Int = if (entity.showResponseCountStats) 1 else 0
          statement.bindLong(9, _tmp_5.toLong())
          val _tmp_6: String = __converters.toSummarySummaryStatsJson(entity.stats)
          statement.bindText(10, _tmp_6)
          statement.bindText(11, entity.surveyId)
          statement.bindText(12, entity.response)
        }
      }

  /**
   * Resolved from the converters registered on the database on first access, so the first bind or
   * read pays for the lookup. checkNotNull throws IllegalStateException if no Converters instance
   * is registered.
   */
  private val __converters: Converters by lazy {
    checkNotNull(__db.getTypeConverter(Converters::class)) {
          "Required value was null."
        }
  }

  /**
   * Runs writable and inside a transaction; the adapter binds the entity and returns the id of the
   * inserted row.
   */
  public override suspend fun insert(surveyDetails: SummarySurveyEntity?): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSummarySurveyEntity.insertAndReturnId(_connection, surveyDetails)
  }

  /**
   * LIKE compares surveyId against id, so % and _ act as wildcards and ASCII letters match
   * regardless of case. When several rows match, only the first stepped row is read.
   */
  public override suspend fun getReportsList(surveyId: String): SummarySurveyEntity {
    val _sql: String = """
            SELECT *
            FROM SURVEY_SUMMARY_TABLE
            WHERE id LIKE ?
        """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, surveyId)
        // Columns are located by name, so the column order of SELECT * does not matter; a missing
        // column throws before any row is read.
        val _columnIndexOfCustomVariables: Int = getColumnIndexOrThrow(_stmt, "customVariables")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modifiedTime")
        val _columnIndexOfPages: Int = getColumnIndexOrThrow(_stmt, "pages")
        val _columnIndexOfCrossTabReports: Int = getColumnIndexOrThrow(_stmt, "crossTabReports")
        val _columnIndexOfResCount: Int = getColumnIndexOrThrow(_stmt, "resCount")
        val _columnIndexOfRespondentVariables: Int = getColumnIndexOrThrow(_stmt, "respondentVariables")
        val _columnIndexOfResponderStatistics: Int = getColumnIndexOrThrow(_stmt, "responderStatistics")
        val _columnIndexOfShowResponseCountStats: Int = getColumnIndexOrThrow(_stmt, "showResponseCountStats")
        val _columnIndexOfStats: Int = getColumnIndexOrThrow(_stmt, "stats")
        val _columnIndexOfSurveyId: Int = getColumnIndexOrThrow(_stmt, "surveyId")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _result: SummarySurveyEntity
        if (_stmt.step()) {
          val _tmpCustomVariables: List<CustomVariable>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCustomVariables)
          _tmpCustomVariables = __converters.fromSummaryCustomVariableJson(_tmp)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpModifiedTime: String
          _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          val _tmpPages: List<Page>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfPages)
          _tmpPages = __converters.fromSummaryPageJson(_tmp_1)
          val _tmpCrossTabReports: List<CrossTabReport>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfCrossTabReports)
          _tmpCrossTabReports = __converters.fromSummaryCrossTabReportJson(_tmp_2)
          val _tmpResCount: Int
          // resCount was bound as a Long widened from an Int, so toInt() gives back the same
          // value, e.g. 42 → 42L → 42.
          _tmpResCount = _stmt.getLong(_columnIndexOfResCount).toInt()
          val _tmpRespondentVariables: List<RespondentVariable>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRespondentVariables)
          _tmpRespondentVariables = __converters.fromSummaryRespondentVariableJson(_tmp_3)
          val _tmpResponderStatistics: RespondentVariable?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfResponderStatistics)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfResponderStatistics)
          }
          _tmpResponderStatistics = __converters.fromSingleRespondentVariableJson(_tmp_4)
          val _tmpShowResponseCountStats: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfShowResponseCountStats).toInt()
          _tmpShowResponseCountStats = _tmp_5 != 0
          val _tmpStats: List<SummaryStats>
          val _tmp_6: String
          _tmp_6 = _stmt.getText(_columnIndexOfStats)
          _tmpStats = __converters.fromSummarySummaryStatsJson(_tmp_6)
          val _tmpSurveyId: String
          _tmpSurveyId = _stmt.getText(_columnIndexOfSurveyId)
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          // The arguments are positional, so they must stay in the order of SummarySurveyEntity's
          // constructor parameters.
          _result = SummarySurveyEntity(_tmpCustomVariables, _tmpId, _tmpModifiedTime, _tmpPages, _tmpCrossTabReports, _tmpResCount, _tmpRespondentVariables, _tmpResponderStatistics, _tmpShowResponseCountStats, _tmpStats, _tmpSurveyId, _tmpResponse)
        } else {
          // Because the declared return type is non-null, no matching row throws
          // IllegalStateException; callers must expect this instead of a null.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.zoho.survey.summary.`data`.local.entity.summary.SummarySurveyEntity>.")
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row: the statement has no WHERE clause, and a single step() runs it inside a
   * writable transaction.
   */
  public override suspend fun deleteFromTable() {
    val _sql: String = "DELETE FROM SURVEY_SUMMARY_TABLE"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Names Converters as the one converter class that __converters expects the database to have
     * registered.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
