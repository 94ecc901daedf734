/*
 * Declares Room access to the survey summary table: replacing inserts, a lookup of one row whose
 * id matches, and a delete of all rows.
 */
package com.zoho.survey.summary.data.local.dao.di.summary

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.survey.summary.data.local.entity.summary.SummarySurveyEntity

@Dao
interface SummarySurveyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(surveyDetails: SummarySurveyEntity?): Long

    @Query("""
            SELECT *
            FROM SURVEY_SUMMARY_TABLE
            WHERE id LIKE :surveyId
        """)
    /**
     * The return type is non-null, so callers cannot receive null for a missing row.
     */
    suspend fun getReportsList(surveyId: String): SummarySurveyEntity

    @Query("""DELETE FROM SURVEY_SUMMARY_TABLE""")
    suspend fun deleteFromTable()

}
