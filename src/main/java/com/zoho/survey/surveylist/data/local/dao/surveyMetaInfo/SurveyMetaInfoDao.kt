/*
 * Declares data access for the survey meta info table: an insert that overwrites any row with the
 * same key, a lookup by id matched with LIKE that yields null when nothing matches, and a delete
 * of every row.
 */
package com.zoho.survey.surveylist.data.local.dao.surveyMetaInfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.survey.surveylist.data.local.entity.surveyMetaInfo.SurveyMetaInfoEntity

@Dao
interface SurveyMetaInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSurveyMetaInfo(surveyMetaData: SurveyMetaInfoEntity)

    @Query(
        """
            SELECT * 
            FROM SURVEY_META_INFO_TABLE
            WHERE id LIKE :surveyId
        """
    )
    suspend fun getSurveyMetaInfo(surveyId: String): SurveyMetaInfoEntity?

    @Query("DELETE FROM SURVEY_META_INFO_TABLE")
    suspend fun clearSurveyMetaInfo()

}
