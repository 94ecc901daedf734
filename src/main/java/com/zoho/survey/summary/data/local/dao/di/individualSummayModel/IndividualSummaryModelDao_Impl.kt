/*
 * Stores and reads back individual survey response records in the SQLite table
 * `individual_survey_summary_table`, turning nested objects and lists into JSON text through one
 * shared Converters instance. Writes go through an insert adapter that binds all 25 columns and
 * replaces a conflicting row. The single read filters by `id` with LIKE and rebuilds the entity
 * from the first matching row. A delete empties the whole table. Every call runs inside
 * performSuspending on the database given to the constructor: the read is marked read-only, and
 * the writes run in a transaction.
 */
package com.zoho.survey.summary.data.local.dao.di.individualSummayModel

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.survey.summary.data.local.Converters
import com.zoho.survey.summary.data.local.entity.individualSummayModel.IndividualSummaryEntity
import com.zoho.survey.summary.domain.model.individualResponseModel.AverageRating
import com.zoho.survey.summary.domain.model.individualResponseModel.CustomVariable
import com.zoho.survey.summary.domain.model.individualResponseModel.NpsRating
import com.zoho.survey.summary.domain.model.individualResponseModel.Page
import com.zoho.survey.summary.domain.model.individualResponseModel.RespondentVariable
import com.zoho.survey.summary.domain.model.individualResponseModel.Score
import com.zoho.survey.summary.domain.model.individualResponseModel.TotalRating

import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class IndividualSummaryModelDao_Impl(
  __db: RoomDatabase,
) : IndividualSummaryModelDao {
  /**
   * Fetched from the database only on first use, which is the first bind or read of a JSON column,
   * not construction. checkNotNull throws IllegalStateException if the database has no Converters
   * registered.
   */
  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(__db.getTypeConverter(Converters::class))
  }

  private val __db: RoomDatabase

  /**
   * Shared by every insertSummaryReports call; it owns the INSERT text and the
   * field-to-placeholder binding below.
   */
  private val __insertAdapterOfIndividualSummaryEntity: EntityInsertAdapter<IndividualSummaryEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfIndividualSummaryEntity = object : EntityInsertAdapter<IndividualSummaryEntity>() {
      // The column list order fixes the placeholder positions: the n-th name receives the value
      // bound at index n in bind, so adding or moving a column means changing both lists together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `individual_survey_summary_table` (`averageRating`,`collectorId`,`ip`,`userAgent`,`csatScore`,`customVariables`,`endDate`,`hidden`,`id`,`language`,`npsRating`,`pages`,`publicResponseUrl`,`respondentVariables`,`responseUniqueId`,`responseViewType`,`score`,`startDate`,`status`,`surveyModifiedTime`,`surveyWebUrl`,`tags`,`timeTaken`,`totalRating`,`response`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: IndividualSummaryEntity) {
        // Object and list fields are stored as the JSON text the converter returns, and the read
        // path parses that same text back with the matching from-method.
        statement.bindText(1, __converters.value.toAverageRatingJson(entity.averageRating))
        statement.bindText(2, entity.collectorId)
        statement.bindText(3, entity.ip)
        statement.bindText(4, entity.userAgent)
        // csatScore is written with the NpsRating converter, the same one used for npsRating at
        // index 11, and is read back with fromNpsRatingJson.
        statement.bindText(5, __converters.value.toNpsRatingJson(entity.csatScore))
        statement.bindText(6, __converters.value.toIndvCustomVariableJson(entity.customVariables))
        statement.bindText(7, entity.endDate)
        // The Boolean is stored as an integer, 1 for true and 0 for false; the read treats any
        // nonzero value as true, so a stored 2 also reads back as true.
        val _tmp: Int = if (entity.hidden) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindText(9, entity.id)
        statement.bindText(10, entity.language)
        statement.bindText(11, __converters.value.toNpsRatingJson(entity.npsRating))
        statement.bindText(12, __converters.value.toIndvPageJson(entity.pages))
        statement.bindText(13, entity.publicResponseUrl)
        statement.bindText(14, __converters.value.toIndvRespondentVariableJson(entity.respondentVariables))
        statement.bindText(15, entity.responseUniqueId)
        statement.bindText(16, entity.responseViewType)
        statement.bindText(17, __converters.value.toScoreJson(entity.score))
        statement.bindText(18, entity.startDate)
        statement.bindText(19, entity.status)
        statement.bindText(20, entity.surveyModifiedTime)
        statement.bindText(21, entity.surveyWebUrl)
        statement.bindText(22, __converters.value.toIndvTagIdsJson(entity.tags))
        statement.bindText(23, entity.timeTaken)
        statement.bindText(24, __converters.value.toTotalRatingJson(entity.totalRating))
        statement.bindText(25, entity.response)
      }
    }
  }

  /**
   * Arguments to performSuspending mean not read-only and inside a transaction, so the single
   * insert either fully applies or leaves the table unchanged.
   */
  public override suspend fun insertSummaryReports(surveyDetails: IndividualSummaryEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfIndividualSummaryEntity.insert(_connection, surveyDetails)
    }
  }

  /**
   * The id is bound unchanged into a LIKE pattern, so `%` or `_` in it act as wildcards, and
   * SQLite LIKE ignores ASCII case by default: "abc" also matches a stored "ABC". Only the first
   * row returned is used, and the result is null when nothing matches.
   */
  public override suspend fun getSummaryReportsFromList(summaryReportsId: String): IndividualSummaryEntity? {
    val _sql: String = """
            |
            |            SELECT *
            |            FROM INDIVIDUAL_SURVEY_SUMMARY_TABLE
            |            WHERE id LIKE ?
            |        
            """.trimMargin()
    // Read-only and without a transaction, since this path only steps one SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Index 1 is the only placeholder in the query; _argIndex is never advanced.
        _stmt.bindText(_argIndex, summaryReportsId)
        // Columns are located by name, so the mapping does not depend on the column order of
        // SELECT *; getColumnIndexOrThrow throws if a named column is absent from the result.
        val _columnIndexOfAverageRating: Int = getColumnIndexOrThrow(_stmt, "averageRating")
        val _columnIndexOfCollectorId: Int = getColumnIndexOrThrow(_stmt, "collectorId")
        val _columnIndexOfIp: Int = getColumnIndexOrThrow(_stmt, "ip")
        val _columnIndexOfUserAgent: Int = getColumnIndexOrThrow(_stmt, "userAgent")
        val _columnIndexOfCsatScore: Int = getColumnIndexOrThrow(_stmt, "csatScore")
        val _columnIndexOfCustomVariables: Int = getColumnIndexOrThrow(_stmt, "customVariables")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfNpsRating: Int = getColumnIndexOrThrow(_stmt, "npsRating")
        val _columnIndexOfPages: Int = getColumnIndexOrThrow(_stmt, "pages")
        val _columnIndexOfPublicResponseUrl: Int = getColumnIndexOrThrow(_stmt, "publicResponseUrl")
        val _columnIndexOfRespondentVariables: Int = getColumnIndexOrThrow(_stmt, "respondentVariables")
        val _columnIndexOfResponseUniqueId: Int = getColumnIndexOrThrow(_stmt, "responseUniqueId")
        val _columnIndexOfResponseViewType: Int = getColumnIndexOrThrow(_stmt, "responseViewType")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSurveyModifiedTime: Int = getColumnIndexOrThrow(_stmt, "surveyModifiedTime")
        val _columnIndexOfSurveyWebUrl: Int = getColumnIndexOrThrow(_stmt, "surveyWebUrl")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfTimeTaken: Int = getColumnIndexOrThrow(_stmt, "timeTaken")
        val _columnIndexOfTotalRating: Int = getColumnIndexOrThrow(_stmt, "totalRating")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        // Stays unassigned until the step below decides between a built entity and null.
        val _result: IndividualSummaryEntity?
        if (_stmt.step()) {
          // Only one step is taken, so any further rows matched by the LIKE pattern are ignored.
          val _tmpAverageRating: AverageRating
          val _tmp: String = _stmt.getText(_columnIndexOfAverageRating)
          val _tmp_1: AverageRating? = __converters.value.fromAverageRatingJson(_tmp)
          // A null from the converter ends the whole read with IllegalStateException from error(),
          // because the entity field is non-null; one unreadable JSON value makes the row
          // unreadable.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.zoho.survey.summary.domain.model.individualResponseModel.AverageRating', but it was NULL.")
          } else {
            _tmpAverageRating = _tmp_1
          }
          val _tmpCollectorId: String
          _tmpCollectorId = _stmt.getText(_columnIndexOfCollectorId)
          val _tmpIp: String
          _tmpIp = _stmt.getText(_columnIndexOfIp)
          val _tmpUserAgent: String
          _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent)
          val _tmpCsatScore: NpsRating
          val _tmp_2: String = _stmt.getText(_columnIndexOfCsatScore)
          val _tmp_3: NpsRating? = __converters.value.fromNpsRatingJson(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.zoho.survey.summary.domain.model.individualResponseModel.NpsRating', but it was NULL.")
          } else {
            _tmpCsatScore = _tmp_3
          }
          val _tmpCustomVariables: List<CustomVariable>
          val _tmp_4: String = _stmt.getText(_columnIndexOfCustomVariables)
          // List converters are trusted to return a non-null list, so there is no null check here,
          // unlike the single-object fields.
          _tmpCustomVariables = __converters.value.fromIndvCustomVariableJson(_tmp_4)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpHidden: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHidden).toInt()
          // Example: a stored 0 gives false, and 1 gives true.
          _tmpHidden = _tmp_5 != 0
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          // npsRating follows the same parse-or-throw path as csatScore, using the same converter.
          val _tmpNpsRating: NpsRating
          val _tmp_6: String = _stmt.getText(_columnIndexOfNpsRating)
          val _tmp_7: NpsRating? = __converters.value.fromNpsRatingJson(_tmp_6)
          if (_tmp_7 == null) {
            error("Expected NON-NULL 'com.zoho.survey.summary.domain.model.individualResponseModel.NpsRating', but it was NULL.")
          } else {
            _tmpNpsRating = _tmp_7
          }
          val _tmpPages: List<Page>
          val _tmp_8: String = _stmt.getText(_columnIndexOfPages)
          _tmpPages = __converters.value.fromIndvPageJson(_tmp_8)
          val _tmpPublicResponseUrl: String
          _tmpPublicResponseUrl = _stmt.getText(_columnIndexOfPublicResponseUrl)
          val _tmpRespondentVariables: List<RespondentVariable>
          val _tmp_9: String = _stmt.getText(_columnIndexOfRespondentVariables)
          _tmpRespondentVariables = __converters.value.fromIndvRespondentVariableJson(_tmp_9)
          val _tmpResponseUniqueId: String
          _tmpResponseUniqueId = _stmt.getText(_columnIndexOfResponseUniqueId)
          val _tmpResponseViewType: String
          _tmpResponseViewType = _stmt.getText(_columnIndexOfResponseViewType)
          // score and totalRating below also throw, rather than defaulting, when their JSON
          // converts to null.
          val _tmpScore: Score
          val _tmp_10: String = _stmt.getText(_columnIndexOfScore)
          val _tmp_11: Score? = __converters.value.fromScoreJson(_tmp_10)
          if (_tmp_11 == null) {
            error("Expected NON-NULL 'com.zoho.survey.summary.domain.model.individualResponseModel.Score', but it was NULL.")
          } else {
            _tmpScore = _tmp_11
          }
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpSurveyModifiedTime: String
          _tmpSurveyModifiedTime = _stmt.getText(_columnIndexOfSurveyModifiedTime)
          val _tmpSurveyWebUrl: String
          _tmpSurveyWebUrl = _stmt.getText(_columnIndexOfSurveyWebUrl)
          val _tmpTags: List<String>
          val _tmp_12: String = _stmt.getText(_columnIndexOfTags)
          // Tags are read back as a list of strings, the inverse of toIndvTagIdsJson used at index
          // 22.
          _tmpTags = __converters.value.fromIndvTagIdsJson(_tmp_12)
          val _tmpTimeTaken: String
          _tmpTimeTaken = _stmt.getText(_columnIndexOfTimeTaken)
          val _tmpTotalRating: TotalRating
          val _tmp_13: String = _stmt.getText(_columnIndexOfTotalRating)
          val _tmp_14: TotalRating? = __converters.value.fromTotalRatingJson(_tmp_13)
          if (_tmp_14 == null) {
            error("Expected NON-NULL 'com.zoho.survey.summary.domain.model.individualResponseModel.TotalRating', but it was NULL.")
          } else {
            _tmpTotalRating = _tmp_14
          }
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          // Arguments are positional and must stay in the entity's constructor order, which
          // matches the INSERT column order, not the order columns were looked up.
          _result = IndividualSummaryEntity(_tmpAverageRating,_tmpCollectorId,_tmpIp,_tmpUserAgent,_tmpCsatScore,_tmpCustomVariables,_tmpEndDate,_tmpHidden,_tmpId,_tmpLanguage,_tmpNpsRating,_tmpPages,_tmpPublicResponseUrl,_tmpRespondentVariables,_tmpResponseUniqueId,_tmpResponseViewType,_tmpScore,_tmpStartDate,_tmpStatus,_tmpSurveyModifiedTime,_tmpSurveyWebUrl,_tmpTags,_tmpTimeTaken,_tmpTotalRating,_tmpResponse)
        } else {
          // No matching row gives null, not an exception.
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Runs on both the normal return and any thrown error, so the prepared statement is
        // released even when a converter fails.
        _stmt.close()
      }
    }
  }

  public override suspend fun clearSummaryReports() {
    // Has no WHERE clause, so every stored record is removed.
    val _sql: String = "DELETE FROM INDIVIDUAL_SURVEY_SUMMARY_TABLE"
    // Runs as a write inside a transaction, like the insert; the single step executes the DELETE,
    // and it returns no rows.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The Boolean result of step is ignored because a DELETE yields no result rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists the type converter classes the database must supply for this DAO; it names the same
     * Converters class that the lazy lookup requires.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
