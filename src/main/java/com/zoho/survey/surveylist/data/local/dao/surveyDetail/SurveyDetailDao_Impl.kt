/*
 * Implements SurveyDetailDao on a Room database, mapping SurveyDetailEntity to the twenty columns
 * of survey_detail_table and back. Insert and delete run as writable transactions through
 * performSuspending, and the lookup runs read-only. List-valued fields pass through the Converters
 * type converter to and from text, and booleans are stored as 1 or 0, so the write in bind and the
 * read in getSurveyDetailFromList must use matching conversions for each column. SQLite table
 * names ignore case, so SURVEY_DETAIL_TABLE in the queries and survey_detail_table in the insert
 * name the same table.
 */
package com.zoho.survey.surveylist.data.local.dao.surveyDetail

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.survey.surveylist.data.local.Converters
import com.zoho.survey.surveylist.data.local.entity.surveyDetails.SurveyDetailEntity
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.model.details.CustomVariable
import com.zoho.survey.surveylist.domain.model.details.Page
import com.zoho.survey.surveylist.domain.model.details.RespondentVariable
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class SurveyDetailDao_Impl(
  __db: RoomDatabase,
) : SurveyDetailDao {
  private val __db: RoomDatabase

  /**
   * Fetched from the database on first use rather than at construction, then reused. If no
   * Converters instance is registered with the database, the first insert or read that needs it
   * fails with "Required value was null."
   */
  private val __converters: Lazy<Converters> = lazy{
    val conv: Converters? = __db.getTypeConverter<Converters>(Converters::class)
    if (conv == null) error("Required value was null.")
    conv
  }

  private val __insertAdapterOfSurveyDetailEntity: EntityInsertAdapter<SurveyDetailEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSurveyDetailEntity = object : EntityInsertAdapter<SurveyDetailEntity>() {
      // The column order here fixes the bind positions below: id is 1, collectors 5,
      // customVariables 8, pages 14, respondentVariables 15 and response 20. Adding or moving a
      // column means renumbering every bind after it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `survey_detail_table` (`id`,`baseThemeName`,`campaignsURL`,`category`,`collectors`,`commentCount`,`createdDate`,`customVariables`,`enableDisplayLogic`,`modifiedDate`,`name`,`oldThemeRequestedSurvey`,`otherCategoryName`,`pages`,`respondentVariables`,`status`,`themeName`,`trashed`,`type`,`response`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SurveyDetailEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.baseThemeName)
        statement.bindText(3, entity.campaignsURL)
        statement.bindText(4, entity.category)
        // Collectors, custom variables, pages and respondent variables are stored as the text
        // Converters returns, and are read back through the matching from-methods in
        // getSurveyDetailFromList.
        val _tmp: String = __converters.value.toCollectorsJson(entity.collectors)
        statement.bindText(5, _tmp)
        statement.bindLong(6, entity.commentCount.toLong())
        statement.bindText(7, entity.createdDate)
        val _tmp_1: String = __converters.value.toCustomVariableJson(entity.customVariables)
        statement.bindText(8, _tmp_1)
        // Booleans are stored as 1 for true and 0 for false; the read side treats any non-zero
        // value as true.
        statement.bindLong(9, if (entity.enableDisplayLogic) 1L else 0L)
        statement.bindText(10, entity.modifiedDate)
        statement.bindText(11, entity.name)
        statement.bindLong(12, if (entity.oldThemeRequestedSurvey) 1L else 0L)
        statement.bindText(13, entity.otherCategoryName)
        val _tmp_2: String = __converters.value.toPageJson(entity.pages)
        statement.bindText(14, _tmp_2)
        val _tmp_3: String = __converters.value.toRespondentVariableJson(entity.respondentVariables)
        statement.bindText(15, _tmp_3)
        statement.bindText(16, entity.status)
        statement.bindText(17, entity.themeName)
        statement.bindLong(18, if (entity.trashed) 1L else 0L)
        statement.bindText(19, entity.type)
        statement.bindText(20, entity.response)
      }
    }
  }

  /**
   * Runs writable and inside a transaction; because of OR REPLACE, an entity whose key already
   * exists replaces the stored row.
   */
  public override suspend fun insertSurveyDetailList(surveyDetails: SurveyDetailEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSurveyDetailEntity.insert(_connection, surveyDetails)
  }

  public override suspend fun getSurveyDetailFromList(surveyDetailId: String): SurveyDetailEntity? {
    // LIKE with a bound id matches case-insensitively for ASCII letters and treats % and _ in the
    // argument as wildcards, so an id of "a%" can match several rows.
    val _sql: String = "\n            SELECT * \n            FROM SURVEY_DETAIL_TABLE\n            WHERE id LIKE ?\n        "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, surveyDetailId)
        // Every column is looked up by name before stepping, and getColumnIndexOrThrow throws if
        // SELECT * does not return one of them, so the table must hold all twenty columns.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBaseThemeName: Int = getColumnIndexOrThrow(_stmt, "baseThemeName")
        val _columnIndexOfCampaignsURL: Int = getColumnIndexOrThrow(_stmt, "campaignsURL")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCollectors: Int = getColumnIndexOrThrow(_stmt, "collectors")
        val _columnIndexOfCommentCount: Int = getColumnIndexOrThrow(_stmt, "commentCount")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfCustomVariables: Int = getColumnIndexOrThrow(_stmt, "customVariables")
        val _columnIndexOfEnableDisplayLogic: Int = getColumnIndexOrThrow(_stmt,
            "enableDisplayLogic")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfOldThemeRequestedSurvey: Int = getColumnIndexOrThrow(_stmt,
            "oldThemeRequestedSurvey")
        val _columnIndexOfOtherCategoryName: Int = getColumnIndexOrThrow(_stmt, "otherCategoryName")
        val _columnIndexOfPages: Int = getColumnIndexOrThrow(_stmt, "pages")
        val _columnIndexOfRespondentVariables: Int = getColumnIndexOrThrow(_stmt,
            "respondentVariables")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfThemeName: Int = getColumnIndexOrThrow(_stmt, "themeName")
        val _columnIndexOfTrashed: Int = getColumnIndexOrThrow(_stmt, "trashed")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _result: SurveyDetailEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBaseThemeName: String
          _tmpBaseThemeName = _stmt.getText(_columnIndexOfBaseThemeName)
          val _tmpCampaignsURL: String
          _tmpCampaignsURL = _stmt.getText(_columnIndexOfCampaignsURL)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpCollectors: List<Collector>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCollectors)
          _tmpCollectors = __converters.value.fromCollectorJson(_tmp)
          val _tmpCommentCount: Int
          _tmpCommentCount = _stmt.getLong(_columnIndexOfCommentCount).toInt()
          val _tmpCreatedDate: String
          _tmpCreatedDate = _stmt.getText(_columnIndexOfCreatedDate)
          val _tmpCustomVariables: List<CustomVariable>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfCustomVariables)
          _tmpCustomVariables = __converters.value.fromCustomVariableJson(_tmp_1)
          val _tmpEnableDisplayLogic: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfEnableDisplayLogic).toInt()
          _tmpEnableDisplayLogic = _tmp_2 != 0
          val _tmpModifiedDate: String
          _tmpModifiedDate = _stmt.getText(_columnIndexOfModifiedDate)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOldThemeRequestedSurvey: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfOldThemeRequestedSurvey).toInt()
          _tmpOldThemeRequestedSurvey = _tmp_3 != 0
          val _tmpOtherCategoryName: String
          _tmpOtherCategoryName = _stmt.getText(_columnIndexOfOtherCategoryName)
          val _tmpPages: List<Page>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfPages)
          _tmpPages = __converters.value.fromPageJson(_tmp_4)
          val _tmpRespondentVariables: List<RespondentVariable>
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfRespondentVariables)
          _tmpRespondentVariables = __converters.value.fromRespondentVariableJson(_tmp_5)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpThemeName: String
          _tmpThemeName = _stmt.getText(_columnIndexOfThemeName)
          val _tmpTrashed: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfTrashed).toInt()
          _tmpTrashed = _tmp_6 != 0
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          // The values are passed by position, so they must follow the parameter order of
          // SurveyDetailEntity's constructor.
          _result = SurveyDetailEntity(_tmpId,_tmpBaseThemeName,_tmpCampaignsURL,_tmpCategory,_tmpCollectors,_tmpCommentCount,_tmpCreatedDate,_tmpCustomVariables,_tmpEnableDisplayLogic,_tmpModifiedDate,_tmpName,_tmpOldThemeRequestedSurvey,_tmpOtherCategoryName,_tmpPages,_tmpRespondentVariables,_tmpStatus,_tmpThemeName,_tmpTrashed,_tmpType,_tmpResponse)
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
   * A single step runs the DELETE and removes every row while leaving the table in place; it runs
   * writable and inside a transaction.
   */
  public override suspend fun clearSurveyDetailList(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM SURVEY_DETAIL_TABLE")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Lists Converters as the one type converter this DAO needs, matching the lookup done by
     * __converters.
     */
    public val requiredConverters: List<KClass<*>>
      get() = listOf(
        com.zoho.survey.surveylist.`data`.local.Converters::class,
      )
  }
}
