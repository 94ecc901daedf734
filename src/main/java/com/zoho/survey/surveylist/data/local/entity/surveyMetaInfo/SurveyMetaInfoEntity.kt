/*
 * Stores one survey's response statistics as a Room table row keyed by a string id, and turns that
 * row into the domain SurveyMetaData model. Every count defaults to zero and the last response
 * time defaults to null, so a row can be built from its id alone. The conversion copies every
 * column except the id, so the domain object does not say which survey it belongs to.
 */
package com.zoho.survey.surveylist.data.local.entity.surveyMetaInfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zoho.survey.surveylist.domain.model.SurveyMetaData

/**
 * Room maps each constructor property to a column of survey_meta_data_table, and the id primary
 * key allows only one row per id value.
 */
@Entity(tableName = "survey_meta_data_table")
data class SurveyMetaInfoEntity(
    @PrimaryKey
    val id : String,
    @ColumnInfo(name = "completedResponses")
    val completedResponses: Int = 0,
    @ColumnInfo(name = "disqualifiedResponses")
    val disqualifiedResponses: Int = 0,
    @ColumnInfo(name = "extraResponseCount")
    val extraResponseCount: Int = 0,
    @ColumnInfo(name = "hiddenResponseCount")
    val hiddenResponseCount: Int = 0,
    @ColumnInfo(name = "lastResponseTime")
    val lastResponseTime: String? = null,
    @ColumnInfo(name = "overQuotaResponses")
    val overQuotaResponses: Int = 0,
    @ColumnInfo(name = "partialResponses")
    val partialResponses: Int = 0,
    @ColumnInfo(name = "responseCount")
    val responseCount: Int = 0,
    @ColumnInfo(name = "surveyVisitCount")
    val surveyVisitCount: Int = 0,
    @ColumnInfo(name = "todaysResponseCount")
    val todaysResponseCount: Int = 0,
    @ColumnInfo(name = "totalResponseCount")
    val totalResponseCount: Int = 0
){
    /**
     * Copies each field by named argument, so the order of parameters in SurveyMetaData does not
     * matter.
     */
    fun toSurveyMetaData(): SurveyMetaData{
        // The id is left out here, so a caller that needs it must keep it alongside the result.
        return SurveyMetaData(
            completedResponses = completedResponses,
            disqualifiedResponses = disqualifiedResponses,
            extraResponseCount = extraResponseCount,
            hiddenResponseCount = hiddenResponseCount,
            lastResponseTime = lastResponseTime,
            overQuotaResponses = overQuotaResponses,
            partialResponses = partialResponses,
            responseCount = responseCount,
            surveyVisitCount = surveyVisitCount,
            todaysResponseCount = todaysResponseCount,
            totalResponseCount = totalResponseCount
        )
    }
}
