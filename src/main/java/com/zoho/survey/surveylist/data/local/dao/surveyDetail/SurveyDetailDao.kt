/*
 * Declares Room operations on survey detail rows: a replacing insert of one entity, an id lookup
 * that yields null when nothing matches, and a delete of every row.
 */
package com.zoho.survey.surveylist.data.local.dao.surveyDetail

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.survey.surveylist.data.local.entity.surveyDetails.SurveyDetailEntity

@Dao
interface SurveyDetailDao {
	/**
	 * A row with an existing key is replaced rather than rejected.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertSurveyDetailList(surveyDetails: SurveyDetailEntity)

	@Query(
		"""
            SELECT * 
            FROM SURVEY_DETAIL_TABLE
            WHERE id LIKE :surveyDetailId
        """
	)
	suspend fun getSurveyDetailFromList(surveyDetailId: String): SurveyDetailEntity?

	@Transaction
	@Query("DELETE FROM SURVEY_DETAIL_TABLE")
	suspend fun clearSurveyDetailList()
}
