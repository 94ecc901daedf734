/*
 * Reshapes a question's summary JSON into the form the trend view reads, using the survey's
 * definition of the same question. addTrendOptions is the entry point: for ordinary questions it
 * copies the response options into optionMsgs and hands off to the other-option and comment
 * helpers, while matrix and demographic questions go through addMatrixTrendOptions.
 * getTrendOptionsInfo picks the list of labels for the trend's stacked columns from the survey
 * question's type. Every step writes into the summary object passed in, and most failures are
 * logged and yield the object as it stood.
 */
package com.zoho.survey.summary.data.parsers

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.data.parsers.questions.addAdditionalComment
import com.zoho.survey.summary.data.parsers.questions.addOtherOption
import com.zoho.survey.summary.data.parsers.questions.getRatingLabels

import javax.inject.Singleton

import org.json.JSONArray
import org.json.JSONObject

@Singleton
object TrendResponseMerger {

    /**
     * Types in CROSSTAB_TREND_UNSUPPORTED_QUESTIONS skip every step and come back untouched. When
     * an exception is caught further down, the same object is returned, and any keys already put,
     * such as optionMsgs, stay on it.
     */
    fun addTrendOptions(surveyQn: JSONObject, summaryQnObj: JSONObject, type: String): JSONObject {
        if (!QuestionConstants.CROSSTAB_TREND_UNSUPPORTED_QUESTIONS.contains(type)) {
            try {
                if (summaryQnObj.has("options") && summaryQnObj.getJSONArray("options").length() > 0) {
                    // optionMsgs holds the same array as options, not a copy, so later changes to
                    // one show in the other.
                    summaryQnObj.put("optionMsgs", summaryQnObj.getJSONArray("options"))
                    addOtherOption(surveyQn, summaryQnObj).also {
                        try {
                            // If adding the comment fails, the result of addOtherOption is still
                            // returned, so the other option is kept.
                            return addAdditionalComment(surveyQn, it, summaryQnObj.optJSONObject("otherComment"))
                        }catch (e: Exception){
                            AppticsUtil.trackUnHandledException(e)
                            LoggerUtil.logException(e)
                            return it
                        }
                    }
                } else {
                    // Without a non-empty options array, only matrix and demographic types are
                    // reshaped, and both take the same path. Any other type is returned as it is.
                    if (QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(type)) {
                        return addMatrixTrendOptions(type, surveyQn, summaryQnObj)
                    } else if (QuestionConstants.DEMO_TYPE_QUESTIONS.contains(type)) {
                        return addMatrixTrendOptions(type, surveyQn, summaryQnObj)
                    }
                    return summaryQnObj
                }
            }catch (e: Exception){
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }

        }
        return summaryQnObj
    }

    private fun addMatrixTrendOptions(type: String, surveyQn: JSONObject, summaryQnObj: JSONObject): JSONObject {
        var modifiedSummaryQnObj = summaryQnObj
        // The other options must be in the row columns before rows is published as rowMsgs. A
        // missing rows array throws here, and addTrendOptions catches it.
        modifiedSummaryQnObj = modifiedSummaryQnObj.addOtherOptionToColumn(surveyQn)
        modifiedSummaryQnObj.put("rowMsgs", modifiedSummaryQnObj.getJSONArray("rows"))
        modifiedSummaryQnObj.put("stackColOptions", getTrendOptionsInfo(surveyQn, modifiedSummaryQnObj))

        return modifiedSummaryQnObj
    }

    private fun JSONObject.addOtherOptionToColumn(surveyQn: JSONObject): JSONObject {
        // Runs only when the survey question has otherOption set. It then appends each row's own
        // otherOption object to the end of that row's columns array. Rows without one are left
        // alone.
        if (surveyQn.optBoolean("otherOption")) {
            val rowArray = this.getJSONArray("rows")
            val arrayLength = rowArray.length()
            for (index in 0 until arrayLength) {
                val rowObj = rowArray.getJSONObject(index)
                if (rowObj.has("otherOption")) {
                    this.getJSONArray("rows").getJSONObject(index)
                        .getJSONArray("columns")
                        .put(rowObj.getJSONObject("otherOption"))
                }
            }
        }
        return this
    }

    /**
     * Returns an empty array when the type matches nothing, when the needed data is absent, or
     * when any step throws.
     */
    fun getTrendOptionsInfo(surveyQnInfo: JSONObject, questionResponse: JSONObject):
            JSONArray {
        var labels = JSONArray()
        try {
            when (surveyQnInfo.optString("type")) {
                QuestionType.StarRating.type, QuestionType.ImageStarRating.type, QuestionType.MatrixStarRating.type -> {
                    return getRatingLabels(surveyQnInfo.optInt("noOfStars", 0))
                }

                QuestionType.MatrixRadio.type, QuestionType.MatrixCheckBox.type, QuestionType.MatrixWeightage.type -> {
                    return getWeightageOption(surveyQnInfo.optJSONArray("columns"))
                }
                // NPS always uses the fixed range 0 to 10, so it needs no settings from the
                // survey.
                QuestionType.Nps.type -> return getRatingLabels(0, 10)
                QuestionType.Demographic.type, QuestionType.ContinuousSum.type, QuestionType.FullName.type -> {
                    val fields = surveyQnInfo.getJSONArray("fields")
                    return getRatingLabels(fields)
                }
                QuestionType.LikertRating.type -> {
                    return  getRatingLabels(surveyQnInfo.optInt("scaleFrom"),
                        surveyQnInfo.optInt("scaleTo"))
                }
                QuestionType.Ranking.type -> {
                    val rows = surveyQnInfo.getJSONArray("rows")
                    // Ranking has one label per ranked row, so 4 rows give 4 labels. A Not
                    // Applicable entry, when enabled, is added at the end.
                    labels = getRatingLabels(rows.length())
                    val notApplicableObj = surveyQnInfo.getNotApplicableObject()
                    if (notApplicableObj != null) {
                        labels.put(notApplicableObj)
                    }
                    return labels
                }
                else -> {
                    // The survey definition's options win over the response's. The response is
                    // used only when the survey has no options key.
                    if (surveyQnInfo.has("options")) {
                        return surveyQnInfo.getDefaultOptions()
                    } else if (questionResponse.has("options")) {
                        return questionResponse.getDefaultOptions()
                    }
                    return labels
                }
            }


        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
            return labels
        }
    }

    private fun JSONObject.getDefaultOptions(): JSONArray {
        val options = this.getJSONArray("options")
        // The array is rebuilt from its JSON text, so appending the other option never changes the
        // receiver's own options array.
        val newOptions = JSONArray(options.toString())
        val otherOptionMsgObj = getOtherOptionMsgObject()
        if (otherOptionMsgObj != null) {
            newOptions.put(otherOptionMsgObj)
        }
        return newOptions
    }

    private fun getWeightageOption(columns: JSONArray?): JSONArray {
        val cols = JSONArray()
        if (columns != null) {
            val arrayLength = columns.length()
            for (i in 0 until arrayLength) {
                try {
                    val newObj = JSONObject()
                    newObj.put("msg", columns.getJSONObject(i).get("msg").toString())
                    // Each column id has "0" appended, so column id "12" becomes "120". A column
                    // without msg or id is logged and skipped, and the rest are still processed.
                    newObj.put("id", (columns.getJSONObject(i).get("id").toString()) + "0")
                    cols.put(newObj)
                } catch (e: Exception) {
                    AppticsUtil.trackUnHandledException(e)
                    LoggerUtil.logException(e)
                }
            }
        }
        return cols
    }
}
