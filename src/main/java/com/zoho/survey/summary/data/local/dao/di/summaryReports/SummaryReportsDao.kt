/*
 * Declares Room access to the survey summary reports table: replacing inserts, a nullable lookup
 * of one row by id, and a delete of every row.
 */
package com.zoho.survey.summary.data.local.dao.di.summaryReports

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.survey.summary.data.local.entity.reports.SummaryReportsEntity

@Dao
interface SummaryReportsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(surveyDetails: SummaryReportsEntity?): Long

    @Query("""
            SELECT *
            FROM SURVEY_SUMMARY_REPORTS_TABLE
            WHERE id LIKE :surveyId
        """)
    /**
     * The return type is nullable, so a missing row yields null rather than an error.
     */
    suspend fun getReportsList(surveyId: String): SummaryReportsEntity?

    @Query("""DELETE FROM SURVEY_SUMMARY_REPORTS_TABLE""")
    suspend fun deleteFromTable()
}
