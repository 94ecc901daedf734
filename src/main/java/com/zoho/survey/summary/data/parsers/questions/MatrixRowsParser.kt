/*
 * Prepares matrix and ranking summaries for display. setNotApplicable and sortRowsByRank change a
 * summary in place and return that same object, while getStackColArray chooses a question's column
 * labels by its type. Rating-style types derive their labels from a count or a scale, drop-down
 * matrices flatten the options of every column, and grid or text matrices reuse the first row's
 * columns. On an error, the failure is logged and tracked and each function returns what it has
 * built so far.
 */
package com.zoho.survey.summary.data.parsers.questions

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionType
import org.json.JSONArray
import org.json.JSONObject

/**
 * When not-applicable is enabled, each summary row's notApplicable entry gets the question's
 * message and is appended as a final column; a row lacking that entry stops the loop, and earlier
 * rows stay changed.
 */
internal fun setNotApplicable(surveyQn: JSONObject, summaryQn: JSONObject): JSONObject {
    try {
        if (surveyQn.optBoolean("notApplicableEnabled")) {
            val sRows = summaryQn.getJSONArray("rows")
            val msg = surveyQn.getString("notApplicableMsg")
            val sRowsLength = sRows.length()
            for (sr in 0 until sRowsLength) {
                val sqRow = sRows.getJSONObject(sr)
                val na = sqRow.getJSONObject("notApplicable")
                na.put("msg", msg)
                val sCols = sqRow.getJSONArray("columns")
                sCols.put(na)
            }
        }
    } catch (ex: Exception) {
        AppticsUtil.trackUnHandledException(ex)
        LoggerUtil.logException(ex)
    }

    return summaryQn
}

/**
 * Writes rowMsgs as the survey rows that match each summary row by id, in the summary's order;
 * unmatched summary rows add nothing and duplicate ids add one entry per match. For example,
 * summary ids [b, a] against survey rows [a, b] give rowMsgs [b, a].
 */
internal fun sortRowsByRank(surveyQn: JSONObject, summaryQn: JSONObject): JSONObject {
    try {
        val rows = summaryQn.getJSONArray("rows")
        val msrows = surveyQn.getJSONArray("rows")
        val sortedRows = JSONArray()
        val rowsLength = rows.length()
        for (i in 0 until rowsLength) {
            val row = rows.getJSONObject(i)

            val msize = msrows.length()
            for (mi in 0 until msize) {
                val mrow = msrows.getJSONObject(mi)
                if (mrow.getString("id")==row.getString("id")) {
                    sortedRows.put(mrow)
                }
            }
        }
        summaryQn.put("rowMsgs", sortedRows)
    } catch (ex: Exception) {
        AppticsUtil.trackUnHandledException(ex)
        LoggerUtil.logException(ex)
    }
    return summaryQn
}

internal fun getStackColArray(surveyQnInfo: JSONObject): JSONArray? {
    var cols: JSONArray? = null
    try {
        val type = surveyQnInfo.getString("type")

        // A ranking question gets one label per row, plus a not-applicable label carrying its
        // message when that option is enabled. The star types fall back to 0 when noOfStars is
        // missing.
        if (type == QuestionType.Ranking.type) {
            cols = getRatingLabels(surveyQnInfo.getJSONArray("rows").length())
            if (surveyQnInfo.optBoolean("notApplicableEnabled")) {
                val op = JSONObject()
                op.put("msg", surveyQnInfo.getString("notApplicableMsg"))
                cols.put(op)
            }
            return cols
        } else if (type == QuestionType.MatrixStarRating.type) {
            return getRatingLabels(surveyQnInfo.optInt("noOfStars",0))
        } else if (type == QuestionType.ImageStarRating.type) {
            return getRatingLabels(surveyQnInfo.optInt("noOfStars",0))
        } else if (type == QuestionType.MatrixLikertRating.type) {
            return getRatingLabels(surveyQnInfo.optInt("scaleFrom"),surveyQnInfo.optInt("scaleTo"))
        } else if (type == QuestionType.MatrixDropDown.type) {
            return getMatrixDropDownCols(surveyQnInfo)
        } else if (type == QuestionType.MatrixGrid.type
            || type == QuestionType.MatrixTextBox.type
        ) {
            return getMatrixGridandText(surveyQnInfo)
        }
        // Any other type uses the question's own columns array.
        return surveyQnInfo.getJSONArray("columns")

    } catch (ex: Exception) {
        AppticsUtil.trackUnHandledException(ex)
        LoggerUtil.logException(ex)
    }
    return cols

}

internal fun getMatrixDropDownCols(surveyQnInfo: JSONObject): JSONArray {
    val cols = JSONArray()
    try {
        val sourceCols = surveyQnInfo.getJSONArray("columns")
        // flattens the options of every column into one list
        for (i in 0 until sourceCols.length()) {
            val options = sourceCols.getJSONObject(i).getJSONArray("options")
            for (j in 0 until options.length()) {
                val sqo = options.getJSONObject(j)
                cols.put(sqo)
            }
        }
    } catch (ex: Exception) {
        AppticsUtil.trackUnHandledException(ex)
        LoggerUtil.logException(ex)
    }
    return cols
}

internal fun getMatrixGridandText(surveyQnInfo: JSONObject): JSONArray {
    var cols = JSONArray()
    try {
        val sRows = surveyQnInfo.getJSONArray("rows")
        val rows = sRows.getJSONObject(0)
        // Columns are read from the first row alone; because cols is assigned before the check
        // below, a column without a msg is logged but the columns are still returned.
        cols = rows.getJSONArray("columns")
        // every column is expected to carry a message
        for (i in 0 until cols.length()) {
            cols.getJSONObject(i).getString("msg")
        }
    } catch (ex: Exception) {
        AppticsUtil.trackUnHandledException(ex)
        LoggerUtil.logException(ex)
    }
    return cols
}
