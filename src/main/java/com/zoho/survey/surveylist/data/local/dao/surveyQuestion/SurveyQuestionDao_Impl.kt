/*
 * Stores and reads survey question records in survey_detail_question_table through Room's
 * statement API, and runs each call on a connection that performSuspending provides. Inserts go
 * through one reusable insert adapter, which replaces any row the new one conflicts with. Both
 * reads prepare a statement, map at most one row with readFirst and close the statement in a
 * finally block. clearQuestionList empties the table. The calls need no particular order, and the
 * reads give null when no row matches.
 */
package com.zoho.survey.surveylist.data.local.dao.surveyQuestion

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.survey.surveylist.data.local.entity.surveyQuestions.SurveyQuestionEntity

import kotlin.reflect.KClass

/**
 * Written by hand in the form of the other Room DAO implementations of this database.
 */
@Suppress("ClassName", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class SurveyQuestionDao_Impl public constructor(
    __db: RoomDatabase,
) : SurveyQuestionDao {
    private val __db: RoomDatabase

    /**
     * Built once per DAO and reused by every insert. The bind indexes 1 and 2 follow the column
     * order in the INSERT text.
     */
    private val __insertAdapterOfSurveyQuestionEntity: EntityInsertAdapter<SurveyQuestionEntity> =
        object : EntityInsertAdapter<SurveyQuestionEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `survey_detail_question_table` (`id`,`response`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: SurveyQuestionEntity) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.response)
            }
        }

    init {
        this.__db = __db
    }

    public override suspend fun insertQuestionList(surveyDetails: SurveyQuestionEntity) {
        // The flags are read-only false and in-transaction true, so the insert runs as a write
        // inside its own transaction.
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfSurveyQuestionEntity.insert(_connection, surveyDetails)
        }
    }

    public override suspend fun getQuestionList(): SurveyQuestionEntity? {
        val _sql: String = """
            |
            |            SELECT * 
            |            FROM SURVEY_DETAIL_QUESTION_TABLE
            |        
            """.trimMargin()
        // This read is read-only and runs without a transaction. There is no WHERE clause, so when
        // the table holds several rows, only the first row SQLite returns is mapped.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                readFirst(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getQuestionFromList(questionId: String): SurveyQuestionEntity? {
        val _sql: String = """
            |
            |            SELECT * 
            |            FROM SURVEY_DETAIL_QUESTION_TABLE
            |            WHERE id LIKE ? 
            |        
            """.trimMargin()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The id is bound as-is to a LIKE pattern. Any % or _ in questionId therefore acts
                // as a wildcard, and SQLite's LIKE ignores ASCII case by default.
                _stmt.bindText(_argIndex, questionId)
                readFirst(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun clearQuestionList() {
        val _sql: String = "DELETE FROM SURVEY_DETAIL_QUESTION_TABLE "
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A DELETE returns no rows, so a single step runs the whole statement.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    // Maps the first row, or gives null when the query matched nothing.
    private fun readFirst(_stmt: SQLiteStatement): SurveyQuestionEntity? {
        // Both column indexes are resolved before stepping, so a result without an id or response
        // column throws instead of giving null.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        return if (_stmt.step()) {
            SurveyQuestionEntity(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfResponse))
        } else {
            null
        }
    }

    public companion object {
        /**
         * No type converters are needed, because both columns bind as plain text.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
