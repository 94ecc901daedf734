/*
 * Room data-access interface for the create-report questions table. It saves one entity, replacing
 * any row whose key clashes, and reads back the single entity whose surveyId matches a LIKE
 * pattern. It can also empty the whole table.
 */
package com.zoho.survey.summary.data.local.dao.di.create_report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.survey.summary.data.local.entity.create_report.CreateReportQuestionsEntity

@Dao
interface CreateReportQuestionsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(createReportQuestionsEntity: CreateReportQuestionsEntity): Long

    @Query(
        """
            SELECT *
            FROM CREATE_REPORT_QUESTIONS_TABLE
            WHERE surveyId LIKE :surveyId
        """
    )
    /**
     * The return type is non-null, so when no row matches the implementation throws instead of
     * returning null.
     */
    suspend fun getQuestionsList(surveyId: String): CreateReportQuestionsEntity

    @Query("DELETE FROM CREATE_REPORT_QUESTIONS_TABLE")
    suspend fun deleteFromTable()

}
