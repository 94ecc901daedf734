/*
 * Implements the create-report questions DAO on top of a RoomDatabase, with each method running
 * its SQL through performSuspending. An entity maps to three text columns. The question list and
 * the page-count map are turned into text and back by one Converters instance, which is taken
 * lazily from the database's registered type converters and shared by the insert binding and the
 * query reading. Inserts replace rows with a clashing key, the read fails when nothing matches,
 * and the delete clears every row.
 */
package com.zoho.survey.summary.data.local.dao.di.create_report

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.survey.summary.data.local.Converters
import com.zoho.survey.summary.data.local.entity.create_report.CreateReportQuestionsEntity
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CreateReportQuestionsDao_Impl(
  private val __db: RoomDatabase,
) : CreateReportQuestionsDao {
  /**
   * Resolved on first use; checkNotNull throws IllegalStateException if the database has no
   * Converters registered.
   */
  private val __converters: Lazy<Converters> = lazy {
      checkNotNull(__db.getTypeConverter(Converters::class)) }

  private val __insertAdapterOfCreateReportQuestionsEntity:
      EntityInsertAdapter<CreateReportQuestionsEntity> = object :
      EntityInsertAdapter<CreateReportQuestionsEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `create_report_questions_table` (`defaultSummaryQuestion`,`surveyId`,`pageAndQnCount`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CreateReportQuestionsEntity) {
      // Bind positions 1 to 3 must follow the column order written in createQuery, or values land
      // in the wrong columns.
      statement.bindText(1, __converters().toCreatePageQnsJson(entity.defaultSummaryQuestion))
      statement.bindText(2, entity.surveyId)
      statement.bindText(3, __converters().toCreatePageCountJson(entity.pageAndQnCount))
    }
  }

  /**
   * The flags mean not read-only and inside a transaction; insertAndReturnId yields the new row's
   * rowid.
   */
  public override suspend fun insert(createReportQuestionsEntity: CreateReportQuestionsEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfCreateReportQuestionsEntity.insertAndReturnId(_connection,
        createReportQuestionsEntity)
    _result
  }

  /**
   * Runs read-only without a transaction.
   */
  public override suspend fun getQuestionsList(surveyId: String): CreateReportQuestionsEntity =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "\n            SELECT *\n            FROM CREATE_REPORT_QUESTIONS_TABLE\n            WHERE surveyId LIKE ?\n        "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The id is bound as a LIKE pattern, so % and _ inside it act as wildcards.
      _stmt.bindText(_argIndex, surveyId)
      // Columns are found by name; getColumnIndexOrThrow fails if the table lacks one.
      val _columnIndexOfDefaultSummaryQuestion: Int = getColumnIndexOrThrow(_stmt,
          "defaultSummaryQuestion")
      val _columnIndexOfSurveyId: Int = getColumnIndexOrThrow(_stmt, "surveyId")
      val _columnIndexOfPageAndQnCount: Int = getColumnIndexOrThrow(_stmt, "pageAndQnCount")
      val _result: CreateReportQuestionsEntity
      // Only the first matching row is read; any further matches are ignored.
      if (_stmt.step()) {
        val _tmpDefaultSummaryQuestion: List<DefaultSummaryQuestion>
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfDefaultSummaryQuestion)
        _tmpDefaultSummaryQuestion = __converters().fromCreatePageQnsJson(_tmp)
        val _tmpSurveyId: String
        _tmpSurveyId = _stmt.getText(_columnIndexOfSurveyId)
        val _tmpPageAndQnCount: LinkedHashMap<String, Int>
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfPageAndQnCount)
        _tmpPageAndQnCount = __converters().fromCreatePageCountJson(_tmp_1)
        _result =
            CreateReportQuestionsEntity(defaultSummaryQuestion = _tmpDefaultSummaryQuestion,
            surveyId = _tmpSurveyId, pageAndQnCount = _tmpPageAndQnCount)
      } else {
        // With no matching row this throws IllegalStateException rather than returning a value.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.zoho.survey.summary.`data`.local.entity.create_report.CreateReportQuestionsEntity>.")
      }
      _result
    } finally {
      // The statement is closed in finally, so it is released even when a read or a conversion
      // throws.
      _stmt.close()
    }
  }

  /**
   * Runs as a write inside a transaction; the statement has no WHERE clause, so every row is
   * removed.
   */
  public override suspend fun deleteFromTable(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM CREATE_REPORT_QUESTIONS_TABLE"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun __converters(): Converters = __converters.value

  /**
   * Lists the converter classes the database must supply for this DAO to work.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
