/*
 * Room DAO over respondent_variable_table, whose rows pair an id text with a response text. An
 * insert replaces a conflicting row, the lookup returns at most one row, and the clear deletes
 * every row. Each call runs through performSuspending: the lookup as a read-only call, the two
 * writes inside a transaction.
 */
package com.zoho.survey.summary.data.local.dao.di.respondent_variables

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.survey.summary.data.local.entity.respondent_variables.RespondentVariablesEntity

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class RespondentVariablesDao_Impl(
  private val __db: RoomDatabase,
) : RespondentVariablesDao {
  /**
   * Binds id to the first placeholder and response to the second, in the order of the column list
   * in createQuery.
   */
  private val __insertAdapterOfRespondentVariablesEntity:
      EntityInsertAdapter<RespondentVariablesEntity> = object :
      EntityInsertAdapter<RespondentVariablesEntity>() {
    // With OR REPLACE, a row that conflicts with an existing key replaces the stored row instead
    // of aborting the insert.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `respondent_variable_table` (`id`,`response`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RespondentVariablesEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.response)
    }
  }

  /**
   * A null entity inserts nothing and gives -1.
   */
  public override suspend fun insert(surveyDetails: RespondentVariablesEntity?): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRespondentVariablesEntity.insertAndReturnId(_connection, surveyDetails)
  }

  /**
   * The lookup uses LIKE rather than =. A % or _ in the id matches as a pattern, and when several
   * rows match only the first one stepped is returned. No match gives null.
   */
  public override suspend fun getRespVarList(surveyId: String?): RespondentVariablesEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "\n            SELECT *\n            FROM respondent_variable_table\n            WHERE id LIKE ?\n        "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // A null surveyId binds NULL, and NULL LIKE anything never matches, so the result is null.
      if (surveyId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, surveyId)
      }
      // Columns are found by name, so SELECT * still reads the right values whatever order the
      // table's columns are in.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
      val _result: RespondentVariablesEntity?
      if (_stmt.step()) {
        _result = RespondentVariablesEntity(_stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfResponse))
      } else {
        _result = null
      }
      _result
    } finally {
      // Closing in finally releases the statement even when step or getText throws.
      _stmt.close()
    }
  }

  /**
   * Deletes every row.
   */
  public override suspend fun clearRespList(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM respondent_variable_table"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step runs the DELETE, and there are no rows to read back.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Both columns are bound and read as plain text, so no type converters are listed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
