/*
 * Holds a report definition read from the server and turns it into the domain CreateReport. It
 * carries custom and respondent variables, pages, questions, row and column layout, and an
 * interval with optional dates. Every property has a default, so a missing key becomes an empty
 * list, an empty string, zero or null rather than failing.
 */
package com.zoho.survey.summary.data.remote.dto.create_report_model

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.create_report.CreateReport
import com.zoho.survey.surveylist.data.remote.dto.details.CustomVariableDto
import com.zoho.survey.surveylist.data.remote.dto.details.PageDto
import com.zoho.survey.surveylist.data.remote.dto.details.QuestionDto
import com.zoho.survey.surveylist.data.remote.dto.details.RespondentVariableDto
import kotlinx.serialization.Serializable

@Serializable
data class CreateReportDto(
    @SerializedName("customVariables")
    val customVariables: List<CustomVariableDto> =emptyList(),
    @SerializedName("respondentVariables")
    val respondentVariables: List<RespondentVariableDto> =emptyList(),
    @SerializedName("id")
    val id: String="",
    @SerializedName("intervalType")
    val intervalType: String="",
    @SerializedName("startDate")
    val startDate: String?=null,
    @SerializedName("endDate")
    val endDate: String?=null,
    @SerializedName("pageInfoList")
    val pageInfoList: List<PageDto> =emptyList(),
    @SerializedName("intervalCount")
    val intervalCount: Int=0,
    @SerializedName("viewType")
    val viewType: String="",
    @SerializedName("questions")
    val questions: List<QuestionDto> =emptyList(),
    @SerializedName("columns")
    val columns: List<QuestionDto> =emptyList(),
    @SerializedName("rows")
    val rows: List<String> =emptyList(),
    @SerializedName("name")
    val name: String="",
    var response:String=""
)
{
    fun toCreateReport() : CreateReport
    {
        // Each nested DTO list is mapped through its own converter. Kotlin's map returns an
        // ArrayList, so those casts hold. Empty rows get a new ArrayList instead of a cast,
        // because the emptyList() default is not an ArrayList.
        return CreateReport(
            customVariables = customVariables.map { it.toCustomVariableDetail() } as ArrayList ,
            respondentVariables = respondentVariables.map { it.toRespondentVariable() } as ArrayList,
            id = id ,
            intervalType = intervalType ,
            startDate = startDate,
            endDate = endDate ,
            pageInfoList = pageInfoList.map { it.toPage() } as ArrayList,
            intervalCount = intervalCount ,
            viewType =  viewType ,
            questions = questions.map { it.toQuestion() } as ArrayList,
            name = name ,
            rows = if (rows.isEmpty()) ArrayList() else rows as ArrayList ,
            columns = columns.map { it.toQuestion() } as ArrayList
        )
    }
}
