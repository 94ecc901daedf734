/*
 * Implements SummaryReportsDao over a RoomDatabase, storing each SummaryReportsEntity as one row
 * of survey_summary_reports_table. All four report lists pass through the same Converters pair:
 * toReportsJson on write and fromReportsJson on read. The Converters instance is looked up lazily
 * from the database. Writes run in a writable transaction and the lookup runs read-only, with
 * statements closed in finally blocks.
 */
package com.zoho.survey.summary.data.local.dao.di.summaryReports

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.survey.summary.data.local.Converters
import com.zoho.survey.summary.data.local.entity.reports.SummaryReportsEntity
import com.zoho.survey.summary.domain.model.summaryReports.Report

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class SummaryReportsDao_Impl(
  private val __db: RoomDatabase,
) : SummaryReportsDao {
  /**
   * Bind positions 1 to 5 follow the column order in the INSERT text. INSERT OR REPLACE swaps out
   * a row that clashes on a key instead of failing.
   */
  private val __insertAdapterOfSummaryReportsEntity: EntityInsertAdapter<SummaryReportsEntity> =
      object : EntityInsertAdapter<SummaryReportsEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `survey_summary_reports_table` (`id`,`crossTabs`,`customIndividualReports`,`customReports`,`trendReports`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: SummaryReportsEntity) {
          statement.bindText(1, entity.id)
          // Every list column is written as non-null text, so the reader reads each one with
          // getText and no null check.
          val _tmp: String = __converters.toReportsJson(entity.crossTabs)
          statement.bindText(2, _tmp)
          val _tmp_1: String = __converters.toReportsJson(entity.customIndividualReports)
          statement.bindText(3, _tmp_1)
          val _tmp_2: String = __converters.toReportsJson(entity.customReports)
          statement.bindText(4, _tmp_2)
          val _tmp_3: String = __converters.toReportsJson(entity.trendReports)
          statement.bindText(5, _tmp_3)
        }
      }

  /**
   * Fetched on first use; checkNotNull throws IllegalStateException when the database has no
   * Converters registered.
   */
  private val __converters: Converters by lazy {
    checkNotNull(__db.getTypeConverter(Converters::class)) {
          "Required value was null."
        }
  }

  /**
   * Runs writable and transactional, and returns the row id the adapter reports for the inserted
   * entity.
   */
  public override suspend fun insert(surveyDetails: SummaryReportsEntity?): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSummaryReportsEntity.insertAndReturnId(_connection, surveyDetails)
  }

  /**
   * Unlike SummarySurveyDao_Impl.getReportsList, no match returns null instead of throwing. LIKE
   * lets % and _ in surveyId act as wildcards, and only the first matching row is read.
   */
  public override suspend fun getReportsList(surveyId: String): SummaryReportsEntity? {
    val _sql: String = """
            SELECT *
            FROM SURVEY_SUMMARY_REPORTS_TABLE
            WHERE id LIKE ?
        """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, surveyId)
        // Columns resolve by name, so the column order of SELECT * does not matter; a missing
        // column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCrossTabs: Int = getColumnIndexOrThrow(_stmt, "crossTabs")
        val _columnIndexOfCustomIndividualReports: Int = getColumnIndexOrThrow(_stmt, "customIndividualReports")
        val _columnIndexOfCustomReports: Int = getColumnIndexOrThrow(_stmt, "customReports")
        val _columnIndexOfTrendReports: Int = getColumnIndexOrThrow(_stmt, "trendReports")
        val _result: SummaryReportsEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCrossTabs: List<Report>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCrossTabs)
          _tmpCrossTabs = __converters.fromReportsJson(_tmp)
          val _tmpCustomIndividualReports: List<Report>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfCustomIndividualReports)
          _tmpCustomIndividualReports = __converters.fromReportsJson(_tmp_1)
          val _tmpCustomReports: List<Report>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfCustomReports)
          _tmpCustomReports = __converters.fromReportsJson(_tmp_2)
          val _tmpTrendReports: List<Report>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfTrendReports)
          _tmpTrendReports = __converters.fromReportsJson(_tmp_3)
          // The arguments are positional and must follow SummaryReportsEntity's constructor order:
          // id, then crossTabs, customIndividualReports, customReports and trendReports.
          _result = SummaryReportsEntity(_tmpId, _tmpCrossTabs, _tmpCustomIndividualReports, _tmpCustomReports, _tmpTrendReports)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * There is no WHERE clause, so one step() removes every row inside a writable transaction.
   */
  public override suspend fun deleteFromTable() {
    val _sql: String = "DELETE FROM SURVEY_SUMMARY_REPORTS_TABLE"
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
     * Names Converters as the single converter class that __converters expects the database to
     * have registered.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
