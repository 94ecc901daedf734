/*
 * A Room row in survey_detail_question_table, keyed by a string id, that holds its response as one
 * non-null string.
 */
package com.zoho.survey.surveylist.data.local.entity.surveyQuestions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "survey_detail_question_table")
data class SurveyQuestionEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "response")
    val response: String,
)
