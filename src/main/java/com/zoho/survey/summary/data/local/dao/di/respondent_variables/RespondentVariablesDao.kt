/*
 * Declares Room access to the respondent-variables table: replacing inserts, a lookup of one row
 * by surveyId, and a delete of every row.
 */
package com.zoho.survey.summary.data.local.dao.di.respondent_variables

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.survey.summary.data.local.entity.respondent_variables.RespondentVariablesEntity

@Dao
interface RespondentVariablesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(surveyDetails: RespondentVariablesEntity?): Long

    /**
     * LIKE lets % and _ inside surveyId match as wildcards; the result is a single nullable row.
     */
    @Query("""
            SELECT *
            FROM RESPONDENT_VARIABLES_TABLE
            WHERE surveyId LIKE :surveyId
        """)
    suspend fun getRespVarList(surveyId: String?): RespondentVariablesEntity?

    @Query("""DELETE FROM RESPONDENT_VARIABLES_TABLE""")
    suspend fun clearRespList()
}
