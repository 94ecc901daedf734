/*
 * Mutable per-question record for a survey summary, holding its numbering, answered and skipped
 * counts, chart labels and values, page placement, and row, column, option and field lists, plus
 * the raw JSON response summaries.
 */
package com.zoho.survey.summary.domain.model

import com.zoho.survey.summary.domain.model.summary.Option
import com.zoho.survey.summary.domain.model.summary.Row
import com.zoho.survey.summary.domain.model.summary.SurveyRating
import com.zoho.survey.surveylist.domain.model.details.Column
import com.zoho.survey.surveylist.domain.model.details.Field
import com.zoho.survey.surveylist.domain.model.details.Question
import org.json.JSONObject

/**
 * Every property has a default, so an instance can be created empty and filled in later. copy()
 * shares the same list and JSONObject references rather than duplicating them. sumQn spells out
 * its package because it is a different Question type from surQn.
 */
data class DefaultSummaryQuestion(

       var questionPrefix: String =  "Q",

       var questionNumber: Int =  0,

       var questionName: String =  "",

       var answered: Int =  0,

       var skipped: Int =  0,

       var labelNames: List<String> =  emptyList(),

       var labelValues: List<Float> =   emptyList(),

       var questionType: String =  "",

       var pageNo: Int =  0,

       var pageName: String =  "",

       var rows: List<Row> =  emptyList(),

       var columns: List<Column> =  emptyList(),

       var options: List<Option> =  emptyList(),

       var fields: List<Field> =  emptyList(),

       var surQn: Question? = null,

       var sumQn: com.zoho.survey.summary.domain.model.summary.Question? = null,

       var responseSummary: JSONObject? =  null,

       var crossResponseSummary: ArrayList<JSONObject>? =  null,

       var isSelected: Boolean =  false,

       var surveyRating: SurveyRating? =  null,

       var maxDiffModule: String? =  null
)
