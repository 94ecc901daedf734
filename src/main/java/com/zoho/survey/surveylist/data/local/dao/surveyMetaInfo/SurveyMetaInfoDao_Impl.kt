/*
 * Implements SurveyMetaInfoDao over a RoomDatabase by running SQL on its connections. Inserts go
 * through one reusable adapter that binds the twelve entity fields to positional placeholders. The
 * lookup binds the id, finds each column's index by name and rebuilds an entity from the first
 * row. Writes run in a transaction and the lookup runs read-only, and every prepared statement is
 * closed in a finally block.
 */
package com.zoho.survey.surveylist.data.local.dao.surveyMetaInfo

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.survey.surveylist.data.local.entity.surveyMetaInfo.SurveyMetaInfoEntity

import kotlin.reflect.KClass

@Suppress("ClassName", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class SurveyMetaInfoDao_Impl public constructor(
    __db: RoomDatabase,
) : SurveyMetaInfoDao {
    /**
     * Set once in init; every method uses it to get connections.
     */
    private val __db: RoomDatabase

    /**
     * Built once per DAO; its insert prepares the INSERT OR REPLACE text below and calls bind for
     * the entity, so a row with an existing id is replaced rather than rejected.
     */
    private val __insertAdapterOfSurveyMetaInfoEntity: EntityInsertAdapter<SurveyMetaInfoEntity> =
        object : EntityInsertAdapter<SurveyMetaInfoEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `survey_meta_info_table` (`id`,`completedResponses`,`disqualifiedResponses`,`extraResponseCount`,`hiddenResponseCount`,`lastResponseTime`,`overQuotaResponses`,`partialResponses`,`responseCount`,`surveyVisitCount`,`todaysResponseCount`,`totalResponseCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

            // Placeholders are numbered from 1 in the column order of the INSERT text, so changing
            // the order of one without the other stores values in the wrong columns; Int counts
            // are widened to Long for SQLite's 64-bit integer binding.
            protected override fun bind(statement: SQLiteStatement, entity: SurveyMetaInfoEntity) {
                statement.bindText(1, entity.id)
                statement.bindLong(2, entity.completedResponses.toLong())
                statement.bindLong(3, entity.disqualifiedResponses.toLong())
                statement.bindLong(4, entity.extraResponseCount.toLong())
                statement.bindLong(5, entity.hiddenResponseCount.toLong())
                // lastResponseTime is the only nullable field, so it alone needs an explicit
                // bindNull; bindText takes a non-null String.
                val _tmpLastResponseTime: String? = entity.lastResponseTime
                if (_tmpLastResponseTime == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpLastResponseTime)
                }
                statement.bindLong(7, entity.overQuotaResponses.toLong())
                statement.bindLong(8, entity.partialResponses.toLong())
                statement.bindLong(9, entity.responseCount.toLong())
                statement.bindLong(10, entity.surveyVisitCount.toLong())
                statement.bindLong(11, entity.todaysResponseCount.toLong())
                statement.bindLong(12, entity.totalResponseCount.toLong())
            }
        }

    init {
        this.__db = __db
    }

    public override suspend fun insertSurveyMetaInfo(surveyMetaData: SurveyMetaInfoEntity) {
        // Uses a writable connection inside a transaction, so a failed insert leaves the table
        // unchanged.
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfSurveyMetaInfoEntity.insert(_connection, surveyMetaData)
        }
    }

    public override suspend fun getSurveyMetaInfo(surveyId: String): SurveyMetaInfoEntity? {
        // trimMargin removes everything up to each |, leaving the interface query with ? in place
        // of :surveyId; the extra blank lines and spaces are whitespace that SQLite ignores.
        val _sql: String = """
            |
            |            SELECT * 
            |            FROM SURVEY_META_INFO_TABLE
            |            WHERE id LIKE ?
            |        
            """.trimMargin()
        // Read-only and outside a transaction, since this query only selects.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // LIKE treats % and _ in surveyId as wildcards and matches ASCII letters
                // case-insensitively, so an id of "A_1" also matches a row whose id is "ab1".
                _stmt.bindText(_argIndex, surveyId)
                // Indexes are looked up by column name rather than position, and a missing column
                // throws instead of reading the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCompletedResponses: Int =
                    getColumnIndexOrThrow(_stmt, "completedResponses")
                val _columnIndexOfDisqualifiedResponses: Int =
                    getColumnIndexOrThrow(_stmt, "disqualifiedResponses")
                val _columnIndexOfExtraResponseCount: Int =
                    getColumnIndexOrThrow(_stmt, "extraResponseCount")
                val _columnIndexOfHiddenResponseCount: Int =
                    getColumnIndexOrThrow(_stmt, "hiddenResponseCount")
                val _columnIndexOfLastResponseTime: Int =
                    getColumnIndexOrThrow(_stmt, "lastResponseTime")
                val _columnIndexOfOverQuotaResponses: Int =
                    getColumnIndexOrThrow(_stmt, "overQuotaResponses")
                val _columnIndexOfPartialResponses: Int =
                    getColumnIndexOrThrow(_stmt, "partialResponses")
                val _columnIndexOfResponseCount: Int = getColumnIndexOrThrow(_stmt, "responseCount")
                val _columnIndexOfSurveyVisitCount: Int =
                    getColumnIndexOrThrow(_stmt, "surveyVisitCount")
                val _columnIndexOfTodaysResponseCount: Int =
                    getColumnIndexOrThrow(_stmt, "todaysResponseCount")
                val _columnIndexOfTotalResponseCount: Int =
                    getColumnIndexOrThrow(_stmt, "totalResponseCount")
                val _result: SurveyMetaInfoEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCompletedResponses: Int
                    // Counts are read as Long and narrowed with toInt, which keeps only the low 32
                    // bits, so a stored 4294967297 comes back as 1.
                    _tmpCompletedResponses = _stmt.getLong(_columnIndexOfCompletedResponses).toInt()
                    val _tmpDisqualifiedResponses: Int
                    _tmpDisqualifiedResponses =
                        _stmt.getLong(_columnIndexOfDisqualifiedResponses).toInt()
                    val _tmpExtraResponseCount: Int
                    _tmpExtraResponseCount = _stmt.getLong(_columnIndexOfExtraResponseCount).toInt()
                    val _tmpHiddenResponseCount: Int
                    _tmpHiddenResponseCount = _stmt.getLong(_columnIndexOfHiddenResponseCount).toInt()
                    val _tmpLastResponseTime: String?
                    if (_stmt.isNull(_columnIndexOfLastResponseTime)) {
                        _tmpLastResponseTime = null
                    } else {
                        _tmpLastResponseTime = _stmt.getText(_columnIndexOfLastResponseTime)
                    }
                    val _tmpOverQuotaResponses: Int
                    _tmpOverQuotaResponses = _stmt.getLong(_columnIndexOfOverQuotaResponses).toInt()
                    val _tmpPartialResponses: Int
                    _tmpPartialResponses = _stmt.getLong(_columnIndexOfPartialResponses).toInt()
                    val _tmpResponseCount: Int
                    _tmpResponseCount = _stmt.getLong(_columnIndexOfResponseCount).toInt()
                    val _tmpSurveyVisitCount: Int
                    _tmpSurveyVisitCount = _stmt.getLong(_columnIndexOfSurveyVisitCount).toInt()
                    val _tmpTodaysResponseCount: Int
                    _tmpTodaysResponseCount = _stmt.getLong(_columnIndexOfTodaysResponseCount).toInt()
                    val _tmpTotalResponseCount: Int
                    _tmpTotalResponseCount = _stmt.getLong(_columnIndexOfTotalResponseCount).toInt()
                    // Arguments follow the entity constructor's positional order, the same field
                    // order used in bind.
                    _result = SurveyMetaInfoEntity(_tmpId,_tmpCompletedResponses,_tmpDisqualifiedResponses,_tmpExtraResponseCount,_tmpHiddenResponseCount,_tmpLastResponseTime,_tmpOverQuotaResponses,_tmpPartialResponses,_tmpResponseCount,_tmpSurveyVisitCount,_tmpTodaysResponseCount,_tmpTotalResponseCount)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun clearSurveyMetaInfo() {
        val _sql: String = "DELETE FROM SURVEY_META_INFO_TABLE"
        // Runs in a transaction on a writable connection; a single step executes the DELETE, which
        // removes every row and returns nothing.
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
         * Empty because every column maps directly to a text or integer binding, so no type
         * converters are needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
