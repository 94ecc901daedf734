/*
 * Merges the survey's question definition into a question's summary response so the summary
 * carries the labels it needs. addOptions is the entry point: it writes keys such as optionMsgs,
 * rowMsgs, demographicOptions and otherComment into the summary object it receives, and returns
 * that same object. getOptionsInfo picks option labels by question type, using the rating label
 * builders where needed. addOtherOption must run before addAdditionalComment, because the latter
 * reads the otherComment the former may have just written.
 */
package com.zoho.survey.summary.data.parsers.questions

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType

import org.json.JSONArray
import org.json.JSONObject

/**
 * Branches on whether the summary has an options array: with one, it adds option labels and
 * other/comment data; without one, it fills row, column or demographic labels by question type. An
 * exception stops the work part way, is reported and logged, and the summary is returned with
 * whatever keys were already written.
 */
fun addOptions(surveyQn: JSONObject, summaryQnObj: JSONObject, type: String): JSONObject {
    var qObj = summaryQnObj
    try {
        if (qObj.has("options")) {
            qObj.put("optionMsgs", getOptionsInfo(surveyQn, qObj))
            qObj = addOtherOption(surveyQn, qObj)
            // This passes the otherComment that addOtherOption may have just set. If the survey
            // also has a comment, otherCommentMsg is overwritten with that comment text in place
            // of otherMsg.
            qObj = addAdditionalComment(
                surveyQn,
                qObj,
                qObj.optJSONObject("otherComment")
            )
        } else {
            if (QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(type)) {
                if (surveyQn.getString("type") == QuestionType.Ranking.type) {
                    qObj = sortRowsByRank(surveyQn, qObj)
                    qObj = setNotApplicable(surveyQn, qObj)
                } else {
                    // A missing representation, graph or transpose key counts as not transposed.
                    val isTransposed =
                        qObj.optJSONObject("representation")?.optJSONObject("graph")
                            ?.optBoolean("transpose") ?: false
                    // For example, transpose true with a two-entry transposeRows uses the
                    // summary's rows, while transpose true with an empty transposeRows uses the
                    // survey's rows.
                    val transposeRows = qObj.optJSONArray("transposeRows")
                    // Transposed graphs take their row labels from the summary instead of the survey
                    qObj.put(
                        "rowMsgs",
                        if (isTransposed && transposeRows != null && transposeRows.length() > 0) qObj.getJSONArray(
                            "rows"
                        ) else surveyQn.getJSONArray("rows")
                    )
                    if (type == QuestionType.MatrixDropDown.type) {
                        qObj.put(
                            "column_msgs_group",
                            surveyQn.getJSONArray("columns")
                        )
                    }
                }
                if (qObj.has("otherComment")) {
                    qObj.put("otherCommentMsg", surveyQn.getString("comment"))
                }
                qObj.put("stackColOptions", getStackColArray(surveyQn))
            } else {
                // Demographic is matched exactly, while the types below are matched ignoring case.
                if (type == QuestionType.Demographic.type) {
                    qObj.put(
                        "demographicOptions",
                        getDemographicOptions(qObj)
                    )
                } else if (type.equals(QuestionType.ContinuousSum.type, true) ||
                    type.equals(QuestionType.MultipleTextBox.type, true)
                ) {
                    // Continuous-sum and multiple-textbox labels go under the same
                    // demographicOptions key that demographic questions use.
                    qObj.put(
                        "demographicOptions",
                        getContinousSumOptions(surveyQn, qObj)
                    )
                } else if (type.equals(QuestionType.BooleanChoice.type, true)) {
                    // Boolean questions keep their choices inside the first field, so those
                    // choices are copied up to options before labels are built.
                    qObj.put(
                        "options",
                        qObj.getJSONArray("fields").getJSONObject(0)
                            .getJSONArray("options")
                    )
                    qObj.put("optionMsgs", getOptionsInfo(surveyQn, qObj))
                }
            }
        }
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
    }
    return qObj
}

/**
 * For NPS, the columns of the first response row are used as labels when they are present. Every
 * other case, including a missing row or missing columns, falls back to getOptionsInfo. Returns
 * null on an exception.
 */
fun getCrossTabOptionsInfo(
    surveyQnInfo: JSONObject,
    questionResponse: JSONObject,
    originalType: String
): JSONArray? {
    return try {
        if (originalType == QuestionType.Nps.type) {
            val rows = questionResponse.optJSONArray("rows")
            if (rows != null) {
                val rowRes = rows.optJSONObject(0)
                if (rowRes != null) {
                    val columns = rowRes.optJSONArray("columns")
                    if (columns != null) {
                        columns
                    } else {
                        getOptionsInfo(surveyQnInfo, questionResponse)
                    }
                } else {
                    getOptionsInfo(surveyQnInfo, questionResponse)
                }
            } else {
                getOptionsInfo(surveyQnInfo, questionResponse)
            }
        } else {
            getOptionsInfo(surveyQnInfo, questionResponse)
        }
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
        null
    }
}

fun getOptionsInfo(surveyQnInfo: JSONObject, questionResponse: JSONObject): JSONArray? {
    return try {
        // A missing type key throws, which yields null. NPS without response options gets eleven
        // labels, 0 through 10. Likert treats a missing scale bound as 0.
        when (surveyQnInfo.getString("type")) {
            QuestionType.StarRating.type, QuestionType.ImageStarRating.type -> getRatingLabels(surveyQnInfo.getInt("noOfStars"))
            QuestionType.Nps.type -> {
                if (questionResponse.has("options")) {
                    questionResponse.getJSONArray("options")
                } else {
                    getRatingLabels(0, 10)
                }
            }
            QuestionType.Slider.type -> questionResponse.getJSONArray("options")
            QuestionType.BooleanChoice.type -> surveyQnInfo.getJSONArray("fields").getJSONObject(
                0
            ).getJSONArray("options")
            QuestionType.LikertRating.type -> getRatingLabels(
                surveyQnInfo.optInt("scaleFrom"),
                surveyQnInfo.optInt("scaleTo")
            )
            else -> {
                val optionObj =
                    if (surveyQnInfo.has("options")) surveyQnInfo else questionResponse
                val options = optionObj.getJSONArray("options")
                val optionCF = surveyQnInfo.optJSONArray("optionCarryForward")
                val cForward = optionCF?.optJSONObject(0)
                val optionsCarryForward = cForward?.optJSONArray("options")
                // Carried-forward options are appended after the question's own options
                if (optionsCarryForward != null) {
                    for (z in 0 until optionsCarryForward.length()) {
                        options.put(optionsCarryForward.getJSONObject(z))
                    }
                }
                options
            }
        }
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        LoggerUtil.logException(e)
        null
    }
}

fun addOtherOption(surveyQn: JSONObject, summaryQn: JSONObject): JSONObject {
    val otherOption = summaryQn.optJSONObject("otherOption")
    // Needs both the summary's otherOption object and the survey's otherOption flag; otherwise the
    // summary is returned unchanged.
    if (otherOption != null && surveyQn.optBoolean("otherOption")) {
        summaryQn.put("otherMsg", surveyQn.getString("otherMsg"))
        summaryQn.put("otherComment", otherOption)
        summaryQn.put("otherCommentMsg", surveyQn.getString("otherMsg"))
    }
    return summaryQn
}

fun addAdditionalComment(
    surveyQn: JSONObject,
    summaryQn: JSONObject,
    otherComment: JSONObject?
): JSONObject {
    if (otherComment != null && surveyQn.has("comment")) {
        summaryQn.put("otherComment", otherComment)
        summaryQn.put("otherCommentMsg", surveyQn.getString("comment"))
    }
    return summaryQn
}
