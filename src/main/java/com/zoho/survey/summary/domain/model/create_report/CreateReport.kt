/*
 * Holds the editable settings for building a report: chosen custom and respondent variables,
 * pages, questions, a date range, interval and view settings, and the row and column selections.
 * Unset dates stay null, the interval defaults to the first frequency tag with a count of 7, and
 * the view type to "from_today".
 */
package com.zoho.survey.summary.domain.model.create_report

import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.surveylist.domain.model.details.CustomVariable
import com.zoho.survey.surveylist.domain.model.details.Page
import com.zoho.survey.surveylist.domain.model.details.Question
import com.zoho.survey.surveylist.domain.model.details.RespondentVariable

/**
 * Every field has a default, so CreateReport() yields an empty report; copy() is shallow, so
 * copies share the same ArrayList instances.
 */
data class CreateReport (
    val customVariables: ArrayList<CustomVariable> = arrayListOf(),
    val respondentVariables : ArrayList<RespondentVariable> = arrayListOf(),
    var id : String = "",
    var intervalType: String = QuestionConstants.FREQUENCY_TAG_LIST[0],
    var startDate : String? = null,
    var endDate :  String? = null,
    val pageInfoList : ArrayList<Page> = arrayListOf(),
    var intervalCount: Int = 7,
    var viewType : String = "from_today",
    val questions : ArrayList<Question> = arrayListOf(),
    var name: String = "",
    var rows : ArrayList<String> = arrayListOf(),
    var columns : ArrayList<Question> = arrayListOf(),
    var response: String = ""
)
