/*
 * Room data-access interface for the individual summary reports table. It stores one entity,
 * replacing on conflict, and looks a report up by individualSummaryId. It can also clear every
 * stored report.
 */
package com.zoho.survey.summary.data.local.dao.di.individualSummayModel

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.survey.summary.data.local.entity.individualSummayModel.IndividualSummaryEntity

@Dao
interface IndividualSummaryModelDao {

    /**
     * REPLACE removes any row with the same key before inserting, so saving a report again
     * overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSummaryReports(surveyDetails: IndividualSummaryEntity)

    @Query(
        """
            SELECT *
            FROM INDIVIDUAL_SUMMARY_REPORTS_TABLE
            WHERE individualSummaryId LIKE :summaryReportsId
        """
    )
    /**
     * Returns null when no row matches. LIKE wildcards in the id still apply.
     */
    suspend fun getSummaryReportsFromList(summaryReportsId: String): IndividualSummaryEntity?

    @Query(
        """
           DELETE FROM INDIVIDUAL_SUMMARY_REPORTS_TABLE
        """
    )
    /**
     * The statement has no filter, so it deletes reports for every id at once.
     */
    suspend fun clearSummaryReports()

}
