/*
 * Declares data access for the survey detail question table: an insert that replaces on conflict,
 * a read of the first stored row, a lookup by id with LIKE, and a delete of all rows.
 */
package com.zoho.survey.surveylist.data.local.dao.surveyQuestion

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.survey.surveylist.data.local.entity.surveyQuestions.SurveyQuestionEntity

@Dao
interface SurveyQuestionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuestionList(surveyDetails: SurveyQuestionEntity)

    @Query(
        """
            SELECT * 
            FROM SURVEY_DETAIL_QUESTION_TABLE
        """
    )
    /**
     * With no WHERE clause this returns whichever row SQLite yields first, or null when the table
     * is empty.
     */
    suspend fun getQuestionList(): SurveyQuestionEntity?

    @Query(
        """
            SELECT * 
            FROM SURVEY_DETAIL_QUESTION_TABLE
            WHERE id LIKE :questionId 
        """
    )
    suspend fun getQuestionFromList(questionId: String): SurveyQuestionEntity?

    @Query("DELETE FROM SURVEY_DETAIL_QUESTION_TABLE ")
    suspend fun clearQuestionList()

}
