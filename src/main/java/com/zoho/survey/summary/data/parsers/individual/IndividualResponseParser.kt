/*
 * Turns one page of an individual survey response into a list of display-ready JSONObjects by
 * pairing each question definition from the survey JSON with the matching answered question from
 * the summary JSON. parseQnsInPage walks both arrays in step and hands each matched pair to
 * addQnInfo. addQnInfo branches on the question type and calls helpers that turn option, row,
 * column and subset ids into their labels. Many helpers catch and log their own exceptions, so a
 * bad question usually yields a partly filled object. An exception that escapes ends
 * parseQnsInPage early, and it returns the questions collected so far.
 */
package com.zoho.survey.summary.data.parsers.individual

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.presentation.filter.HeatMapFilterUtils
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields; every method works from its arguments plus string resources read through the
 * application context.
 */
@Singleton
object IndividualResponseParser {

    /**
     * Returns one object per matched question that is not a heading, each stamped with pageName
     * and pageScore as given. A null or empty survey array gives an empty list without touching
     * questionsArray.
     */
    fun parseQnsInPage(
        isCusVar: Boolean, cusVarCount: Int, questionsArray: JSONArray,
        surQuestion: JSONArray?, pageIndex: Int,
        pageName: String, pageScore: String
    ): ArrayList<JSONObject> {
        val individualQues: ArrayList<JSONObject> = ArrayList()
        return try {
            if (surQuestion == null || surQuestion.length() <= 0) return individualQues
            var individualQnCount = 0
            var isQnFirstInPage = true
            var sumQuestionPosition = 0
            // The range runs to length inclusive, so its last value reaches the else branch and
            // breaks. Example: survey [A, B, C] and summary [A, C] go A=A (summary index 0→1), B≠C
            // (skipped), C=C (1→2), then 3 breaks.
            val iterator: Iterator<Int> = (0..surQuestion.length()).iterator()
            while (iterator.hasNext()) {
                val surQnPosition: Int = iterator.next()
                if (surQnPosition < surQuestion.length()) {
                    // Once every summary question is consumed, the remaining survey positions pass
                    // through without effect until the range ends.
                    if (sumQuestionPosition < questionsArray.length()) {
                        val surQnObject = surQuestion.getJSONObject(surQnPosition)
                        val sumQnObject: JSONObject = questionsArray.getJSONObject(sumQuestionPosition)
                        // A mismatch advances only the survey index, so the summary must list its
                        // questions in survey order. A summary id that never appears later in the
                        // survey blocks every question after it on this page.
                        if (!areQuestionIdsEqual(surQnObject, sumQnObject)) { continue }

                        // A matched heading still consumes its summary entry but adds nothing and
                        // leaves isQnFirstInPage unchanged, so the first real question keeps the
                        // flag.
                        if (surQnObject.getString("type") != QuestionType.HeadingDescriptive.type) {
                            // isQnAnswered starts as true here; the type branches inside addQnInfo
                            // overwrite it with false when the summary holds no usable answer.
                            val individualQn: JSONObject =
                                addQnInfo(
                                    surQnObject, sumQnObject, isCusVar,
                                    cusVarCount, pageIndex, true, isQnFirstInPage,
                                    individualQnCount
                                )

                            individualQn.put("pageName", pageName)
                            individualQn.put("pageScore", pageScore)
                            isQnFirstInPage = false
                            individualQnCount += 1
                            individualQues.add(individualQn)
                        }
                        // Advances only on a match, heading or not, which keeps both arrays
                        // aligned for the next comparison.
                        sumQuestionPosition += 1
                    }
                } else {
                    break
                }
            }
            individualQues
        } catch (ex: Exception) {
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
            individualQues
        }
    }

    /**
     * Builds the display object for one question from its survey definition (surCVObj) and its
     * response (sumCVObj). Common fields come first, then exactly one type branch adds the answer
     * data, and a score fraction is added last when present.
     */
    private fun addQnInfo(
        surCVObj: JSONObject,
        sumCVObj: JSONObject, isCusVar: Boolean, cusVarCount: Int, pageIndex: Int,
        isQnAnswered: Boolean, isFirstInPage: Boolean, questionIndexInPage: Int
    ): JSONObject {
        // Declared var because the option branch stores the return value of addSliderOptions,
        // which hands back this same object.
        var indQnObj = JSONObject()
        val qnMsg = getQnMsg(surCVObj)
        val qnType = surCVObj.getString("type")
        indQnObj.put("id", surCVObj.getString("id"))
        indQnObj.put("msg", qnMsg)
        if (qnType == QuestionType.HeatMap.type) {
            indQnObj.put("image", surCVObj.optString("image"))
        }
        if (surCVObj.has("fields")) {
            indQnObj.put("msgArray", surCVObj.getJSONArray("fields"))
        }
        indQnObj.put("type", qnType)
        indQnObj.put("pageIndex", pageIndex)
        indQnObj.put("questionIndexInPage", questionIndexInPage)
        indQnObj.put("isFirstInPage", isFirstInPage)
        indQnObj.put("isQnAnswered", isQnAnswered)
        // Choice-type questions other than ContinuousSum and BooleanChoice split two ways. Types
        // in IND_MUL_VALUE_QNS and Slider go to addIndividualMulOptions; the rest resolve their
        // selected option ids through addSliderOptions.
        if (QuestionConstants.MULTIPLE_CHOICE_QUESTIONS.contains(qnType) && qnType != QuestionType.ContinuousSum.type && qnType != QuestionType.BooleanChoice.type) {
            if (QuestionConstants.IND_MUL_VALUE_QNS.contains(qnType)
                || (qnType == QuestionType.Slider.type)
            ) {
                addIndividualMulOptions(qnType, indQnObj, surCVObj, sumCVObj)
            } else {
                indQnObj = addSliderOptions(surCVObj, sumCVObj, indQnObj)
            }
        } else {
            if (QuestionConstants.FILLING_TYPE_QUESTIONS.contains(qnType)) {
                // File answers expose only the stored name and url, defaulting each to an empty
                // string; with no "answer" key the question is marked unanswered.
                if (QuestionConstants.FILE_TYPE_QUESTIONS.contains(qnType)) {
                    try {
                        if (sumCVObj.has("answer")) {
                            val answerObj = sumCVObj.getJSONObject("answer")
                            indQnObj.put("name", answerObj.optString("name", ""))
                            indQnObj.put("url", answerObj.optString("url", ""))
                        } else {
                            indQnObj.put("isQnAnswered", false)
                        }
                    } catch (ex: Exception) {
                        LoggerUtil.logException(ex)
                    }
                } else {
                    try {
                        // A single answer string is wrapped in a one-element array, so readers
                        // find an array under "answer" whether the response used "answer" or
                        // "fields".
                        if (sumCVObj.has("answer")) {
                            val answerArray = JSONArray()
                            answerArray.put(sumCVObj.getString("answer"))
                            indQnObj.put("answer", answerArray)
                        } else if (sumCVObj.has("fields") && sumCVObj.getJSONArray("fields").length() > 0) {
                            indQnObj.put("answer", sumCVObj.getJSONArray("fields"))
                        } else {
                            indQnObj.put("isQnAnswered", false)
                        }
                    } catch (ex: Exception) {
                        LoggerUtil.logException(ex)
                    }
                }
            } else if (QuestionConstants.DEMO_TYPE_QUESTIONS.contains(qnType)) {
                try {
                    if (sumCVObj.has("answer")) {
                        val answerArray = JSONArray()
                        answerArray.put(sumCVObj.getString("answer"))
                        indQnObj.put("answer", answerArray)
                    } else if (sumCVObj.has("fields") && sumCVObj.getJSONArray("fields").length() > 0) {
                        indQnObj.put("answer", sumCVObj.getJSONArray("fields"))
                    } else {
                        indQnObj.put("isQnAnswered", false)
                    }
                } catch (ex: Exception) {
                    LoggerUtil.logException(ex)
                }
            } else if (QuestionType.BooleanChoice.type.contains(qnType)) {
                var isQnAnswered = false
                try {
                    if (surCVObj.has("fields") && sumCVObj.has("fields")) {
                        val booleanOptionGroups = surCVObj.getJSONArray("fields")

                        for (optionGroupIndex in 0 until booleanOptionGroups.length()) {
                            val booleanOptionGroup = booleanOptionGroups.getJSONObject(optionGroupIndex)

                            if (booleanOptionGroup.has("options")) {
                                val groupOptions = booleanOptionGroup.getJSONArray("options")

                                for (optionIndex in 0 until groupOptions.length()) {
                                    val groupOption = groupOptions.getJSONObject(optionIndex)

                                    val selectedOptions = sumCVObj.getJSONArray("fields")
                                    for (iterationIndex in 0 until selectedOptions.length()) {
                                        val selectedOption = selectedOptions.getJSONObject(iterationIndex)
                                        // A later match overwrites "answer", so with several
                                        // matches the last group and option in survey order wins.
                                        if (groupOption.optString("id", "") == selectedOption.optString("answer", "")) {
                                            isQnAnswered = true
                                            indQnObj.put("answer", groupOption.optString("msg", ""))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Written even when either side lacks "fields", which replaces the true set
                    // earlier with false.
                    indQnObj.put("isQnAnswered", isQnAnswered)
                } catch (ex: Exception) {
                    LoggerUtil.logException(ex)
                }
            } else if (qnType == QuestionType.MaxDiff.type) {
                addMaxDiffAnswer(surCVObj, sumCVObj, indQnObj)
            } else {
                // The label falls back to the other_comment_title string resource when the survey
                // question has no "comment".
                if (sumCVObj.has("otherComment")) {
                    indQnObj.put("otherComment", sumCVObj.getString("otherComment"))
                    indQnObj.put(
                        "otherCommentMsg",
                        surCVObj.optString(
                            "comment",
                            SummaryApplication.applicationContext.resources
                                .getString(R.string.other_comment_title)
                        )
                    )
                }
                // Rows follow the response order. A response row with no survey row of the same id
                // is dropped, and the inner loop stops at the first id match.
                if (sumCVObj.has("rows")) {
                    val sumRowsArray = sumCVObj.getJSONArray("rows")
                    val surRowsArray = surCVObj.getJSONArray("rows")
                    val qnsArray = JSONArray()

                    for (i in 0 until sumRowsArray.length()) {
                        val sumRowObj = sumRowsArray.getJSONObject(i)

                        for (j in 0 until surRowsArray.length()) {
                            val surRowObj = surRowsArray.getJSONObject(j)
                            if (sumRowObj.getString("id") != surRowObj.getString("id")) {
                                continue
                            }
                            val responseObj = JSONObject()
                            responseObj.put("msg", surRowObj.getString("msg"))
                            if (surRowObj.has("imageUrl")) {
                                responseObj.put(
                                    "imageUrl", surRowObj.getString("imageUrl")
                                )
                            }
                            if (sumRowObj.has("notApplicableEnabled")) {
                                responseObj.put(
                                    "notApplicableEnabled",
                                    sumRowObj.getBoolean("notApplicableEnabled")
                                )
                            }
                            // Text, grid and heat-map matrices keep one header/value pair per
                            // survey column. The other row types resolve the row's answer ids
                            // against the question-level columns in getColumnMsgs.
                            if (qnType == QuestionType.MatrixTextBox.type || qnType == QuestionType.MatrixGrid.type ||
                                qnType == QuestionType.HeatMap.type) {
                                responseObj.put("columns", getMatrixTextColumnMsgs(surRowObj, sumRowObj))
                            } else {
                                responseObj.put("columns", getColumnMsgs(surCVObj, sumRowObj))
                            }
                            qnsArray.put(responseObj)
                            break
                        }
                    }
                    indQnObj.put("rows", qnsArray)

                    // Only these four matrix types also get a question-level list of column
                    // headers for the table header.
                    if (qnType == QuestionType.MatrixRadio.type || qnType == QuestionType.MatrixCheckBox.type ||
                        qnType == QuestionType.MatrixWeightage.type || qnType == QuestionType.MatrixDropDown.type
                    ) {
                        indQnObj.put("columnMsgs", getMatrixColumnHeaders(surCVObj, qnType))
                    }
                } else {
                    // Without rows, only an other-comment counts as an answer.
                    indQnObj.put("isQnAnswered", sumCVObj.has("otherComment"))
                }
                if (qnType == QuestionType.Ranking.type && surCVObj.optBoolean("notApplicableEnabled")) {
                    indQnObj.put("notApplicableMsg", surCVObj.getString("notApplicableMsg"))
                }
            }
        }

        // Both parts are read as strings and joined, so {"score": 3, "total": 5} becomes "3/5". It
        // is added after the type branch for every question type.
        if (sumCVObj.has("score")) {
            val scoreObject = sumCVObj.getJSONObject("score")
            if (scoreObject.has("score") && scoreObject.has("total")) {
                val scoreFraction = scoreObject.getString("score") + "/" + scoreObject.getString("total")
                indQnObj.put("score", scoreFraction)
            }
        }
        return indQnObj
    }

    /**
     * Flattens a MaxDiff response into "rows", with per-item counts, and "subsetList", with one
     * array of items per shown subset. Both use labels from the survey rows. Any exception marks
     * the question unanswered while keeping the fields already written.
     */
    private fun addMaxDiffAnswer(surCVObj: JSONObject, sumCVObj: JSONObject, indQnObj: JSONObject) {
        try {
            // Build a quick map of row id -> row label from the question structure
            val surRowsArray: JSONArray = surCVObj.optJSONArray("rows") ?: JSONArray()
            val rowLabelMap: HashMap<String, String> = HashMap<String, String>()
            for (i in 0 until surRowsArray.length()) {
                val rowObj: JSONObject = surRowsArray.getJSONObject(i)
                // With duplicate row ids the later label wins; rows lacking an id are keyed by the
                // empty string.
                rowLabelMap[rowObj.optString("id")] = rowObj.optString("msg")
            }

            // Per-row counts from the response
            val rowsArray: JSONArray = sumCVObj.optJSONArray("rows") ?: JSONArray()
            val rowsResponse: JSONArray = JSONArray()
            for (i in 0 until rowsArray.length()) {
                val rowObj: JSONObject = rowsArray.getJSONObject(i)
                val rowId: String = rowObj.optString("id")
                rowsResponse.put(
                    JSONObject()
                        .put("id", rowId)
                        .put("msg", rowLabelMap.get(rowId) ?: "")
                        .put("rowCount", rowObj.optInt("rowCount"))
                        .put("rowBestCount", rowObj.optInt("rowBestCount"))
                        .put("rowWorstCount", rowObj.optInt("rowWorstCount"))
                )
            }

            // Subsets with their best and worst rows marked
            val subsetArray: JSONArray = sumCVObj.optJSONArray("subsetList") ?: JSONArray()
            val subsetsResponse: JSONArray = JSONArray()
            for (i in 0 until subsetArray.length()) {
                val subsetObj: JSONObject = subsetArray.getJSONObject(i)
                val bestRowId: String = subsetObj.optString("subsetBestRow")
                val worstRowId: String = subsetObj.optString("subsetWorstRow")
                val subsetRows: JSONArray = subsetObj.optJSONArray("subset") ?: JSONArray()
                val subsetRowsResponse: JSONArray = JSONArray()
                for (j in 0 until subsetRows.length()) {
                    val rowId: String = subsetRows.optString(j)
                    subsetRowsResponse.put(
                        JSONObject()
                            .put("id", rowId)
                            .put("msg", rowLabelMap.get(rowId) ?: "")
                            .put("isBest", rowId == bestRowId)
                            .put("isWorst", rowId == worstRowId)
                    )
                }
                subsetsResponse.put(subsetRowsResponse)
            }

            indQnObj.put("rows", rowsResponse)
            indQnObj.put("subsetList", subsetsResponse)
            indQnObj.put("bestLabel", surCVObj.optString("bestLabel"))
            indQnObj.put("worstLabel", surCVObj.optString("worstLabel"))
            // Answered means at least one counted row came back; subsets alone do not count.
            indQnObj.put("isQnAnswered", rowsResponse.length() > 0)
        } catch (ex: Exception) {
            LoggerUtil.logException(ex)
            indQnObj.put("isQnAnswered", false)
        }
    }

    /**
     * Lists the selected options resolved by getOptions and marks the question answered only when
     * at least one entry came back, including an other-option entry.
     */
    private fun addSliderOptions(surCVObj: JSONObject, sumCVObj: JSONObject, indQnObj: JSONObject): JSONObject {
        val indQnOptions = getOptions(surCVObj, sumCVObj)
        indQnObj.put("options", indQnOptions)
        indQnObj.put("isQnAnswered", indQnOptions != null && indQnOptions.length() > 0)
        return indQnObj
    }

    /**
     * Returns one {header, value} object per survey column in survey order. A value is the
     * matching response text, an option label when the column defines options, or an empty string
     * when the response has no such column. Any exception ends the list at the columns built so
     * far.
     */
    private fun getMatrixTextColumnMsgs(surRowObj: JSONObject, sumRowObj: JSONObject): JSONArray {
        val columnArray = JSONArray()
        try {
            if (surRowObj.getString("id") == sumRowObj.getString("id")) {
                val surColsArray = surRowObj.getJSONArray("columns")
                // A response row without "columns" is treated as empty, giving every survey column
                // an empty value.
                val sumColsArray = sumRowObj.optJSONArray("columns") ?: JSONArray()
                for (j in 0 until surColsArray.length()) {
                    val surColObj = surColsArray.getJSONObject(j)
                    var colResponse = ""
                    for (k in 0 until sumColsArray.length()) {
                        val sumColObj = sumColsArray.getJSONObject(k)
                        // Response columns carry their id under "id" or, when that is blank, under
                        // "columnId".
                        val columnId = sumColObj.optString("id").ifEmpty { sumColObj.optString("columnId") }
                        if (surColObj.getString("id") == columnId) {
                            // The stored value is read from "answer", else "response". If the
                            // survey column's field defines options, an id such as "o2" is
                            // replaced by that option's msg; otherwise the raw text stays.
                            colResponse = sumColObj.optString("answer", "").ifEmpty { sumColObj.optString("response") }
                            val optionsArray = surColObj.optJSONObject("field")?.optJSONArray("options")
                            if (optionsArray != null) {
                                for (l in 0 until optionsArray.length()) {
                                    val optionObj = optionsArray.getJSONObject(l)
                                    if (optionObj.getString("id") == colResponse) {
                                        colResponse = optionObj.getString("msg")
                                        break
                                    }
                                }
                            }
                            break
                        }
                    }

                    // The header is the survey column msg passed through
                    // HeatMapFilterUtils.columnLabel.
                    val columnObj = JSONObject()
                        .put("header", HeatMapFilterUtils.columnLabel(surColObj.optString("msg")))
                        .put("value", colResponse)
                    columnArray.put(columnObj)
                }
            }
        } catch (ex: Exception) {
            LoggerUtil.logException(ex)
        }

        return columnArray
    }


    /**
     * MatrixDropDown headers are the plain column messages. Other types pass each column's own id
     * to getOptionMsgById over the same columns array and keep the msg of a non-null result. A
     * question with no "columns" yields an empty array.
     */
    private fun getMatrixColumnHeaders(qnObj: JSONObject, qnType: String): JSONArray {
        val columnsMsgs = JSONArray()
        val columns: JSONArray? = qnObj.optJSONArray("columns")

        if (columns != null) {
            for (i in 0 until columns.length()) {
                val columnObj = columns.getJSONObject(i)
                if (qnType == QuestionType.MatrixDropDown.type) {
                    columnsMsgs.put(columnObj.optString("msg"))
                } else {
                    val columnId = columnObj.getString("id")
                    val columnOption = getOptionMsgById(columns, columnId)

                    if (columnOption != null) {
                        columnsMsgs.put(columnOption.optString("msg"))
                    }
                }
            }
        }
        return columnsMsgs
    }

    /**
     * Builds the column entries for one response row. Without survey columns it returns a single
     * object holding the row's answer or not-applicable text plus rating settings. With columns it
     * returns the labels resolved from the row's answer ids, or one dropdown entry per answered
     * column.
     */
    private fun getColumnMsgs(surCVObj: JSONObject, sumRowObj: JSONObject): JSONArray {
        val columnsMsgs = JSONArray()
        try {
            val qnType = surCVObj.getString("type")
            if (!surCVObj.has("columns")) {
                val columnObj = JSONObject()
                if (sumRowObj.has("answer")) {
                    columnObj.put("msg", sumRowObj.getString("answer"))
                } else if (surCVObj.has("notApplicableMsg")) {
                    columnObj.put(
                        "msg",
                        surCVObj.optString(
                            "notApplicableMsg",
                            SummaryApplication.applicationContext.resources
                                .getString(R.string.not_app_default_msg)
                        )
                    )
                }
                // Star questions need their star count to draw the row; a missing "noOfStars"
                // throws and leaves the array empty through the outer catch.
                if (qnType == QuestionType.ImageStarRating.type) {
                    columnObj.put("noOfStars", surCVObj.getString("noOfStars"))
                } else if (qnType == QuestionType.MatrixStarRating.type) {
                    columnObj.put("noOfStars", surCVObj.getString("noOfStars"))
                } else if (qnType == QuestionType.MatrixLikertRating.type) {
                    // Likert scale bounds and labels default to "0" when the question does not
                    // define them.
                    columnObj.put("startLabel", surCVObj.optString("startLabel", "0"))
                    columnObj.put("endLabel", surCVObj.optString("endLabel", "0"))
                    columnObj.put("scaleFrom", surCVObj.optString("scaleFrom", "0"))
                    columnObj.put("scaleTo", surCVObj.optString("scaleTo", "0"))
                }
                columnsMsgs.put(columnObj)
            } else {
                try {
                    if (qnType == QuestionType.MatrixDropDown.type) {
                        val sumRowColArray = sumRowObj.getJSONArray("columns")
                        for (i in 0 until sumRowColArray.length()) {
                            val surveyColArray = surCVObj.getJSONArray("columns")
                            val sumColObj = sumRowColArray.getJSONObject(i)
                            val dropDownOptionObject: JSONObject = getDropDownOptionById(surveyColArray, sumColObj)
                            columnsMsgs.put(dropDownOptionObject)
                        }
                    } else {
                        try {
                            // An answer stored as an array of column ids gives one entry per id. A
                            // plain string makes getJSONArray throw JSONException, and the
                            // fallback resolves it as a single id.
                            val sumRowAnsArray = sumRowObj.getJSONArray("answer")
                            for (i in 0 until sumRowAnsArray.length()) {
                                val surveyColArray = surCVObj.getJSONArray("columns")
                                val columnId: String = sumRowAnsArray.getString(i)
                                columnsMsgs.put(getOptionMsgById(surveyColArray, columnId))
                            }
                        } catch (ex: JSONException) {
                            try {
                                val colResId = sumRowObj.getString("answer")
                                val surveyColArray = surCVObj.getJSONArray("columns")
                                columnsMsgs.put(getOptionMsgById(surveyColArray, colResId))
                            } catch (ex: Exception) {
                                LoggerUtil.logException(ex)
                            }
                        } catch (ex: Exception) {
                            LoggerUtil.logException(ex)
                        }
                    }
                } catch (ex: Exception) {
                    LoggerUtil.logException(ex)
                }
            }
        } catch (ex: Exception) {
            LoggerUtil.logException(ex)
        }

        return columnsMsgs
    }

    /**
     * Picks the question text in priority order: "label", then "msg", then the joined field
     * messages. A heading with none of these gets the heading_descriptive_msg string resource, and
     * anything else gets an empty string.
     */
    private fun getQnMsg(surveyObj: JSONObject): String {
        try {
            if (surveyObj.has("label")) {
                return surveyObj.getString("label")
            } else if (surveyObj.has("msg")) {
                return surveyObj.getString("msg")
            } else if (surveyObj.has("fields")) {
                val fields = surveyObj.getJSONArray("fields")
                var fieldMsg = ""
                for (i in 0 until fields.length()) {
                    val field = fields.getJSONObject(i)
                    fieldMsg = "$fieldMsg, ${field.getString("msg")}"
                }
                // Each field adds ", msg", so fields "First" and "Last" build ", First, Last" and
                // dropping two characters gives "First, Last". With an empty fields array the
                // substring call throws, and the catch returns an empty string.
                return fieldMsg.substring(2)
            } else {
                if (surveyObj.getString("type") == QuestionType.HeadingDescriptive.type) {
                    return SummaryApplication.applicationContext.resources.getString(R.string.heading_descriptive_msg)
                }
            }
        } catch (ex: Exception) {
            LoggerUtil.logException(ex)
        }
        return ""
    }

    /**
     * Flattens every page's questions into one array, skipping trashed questions and headings. The
     * kept question objects are written with "qnNo", which restarts at 1 on each page, and
     * "questionIndex", their position in the returned array.
     */
    private fun addPgsQnsToList(surveyObject: JSONObject): JSONArray {
        val questionsArray = JSONArray()
        try {
            val pagesArray: JSONArray = surveyObject.getJSONArray("pages")
            for (i in 0 until pagesArray.length()) {
                val pageObj = pagesArray.getJSONObject(i)
                if (pageObj.has("questions")) {
                    var qnCount = 0
                    val qnsArray = pageObj.getJSONArray("questions")
                    for (j in 0 until qnsArray.length()) {
                        val qnObj = qnsArray.getJSONObject(j)
                        if (!qnObj.optBoolean("trashed") && qnObj.optString(
                                "type",
                                ""
                            ) != QuestionType.HeadingDescriptive.type
                        ) {
                            qnCount++
                            qnObj.put("qnNo", qnCount)
                            // Read before the put, so the first kept question gets 0 and the
                            // numbering runs across pages.
                            qnObj.put("questionIndex", questionsArray.length())
                            questionsArray.put(qnObj)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            LoggerUtil.logException(ex)
        }
        return questionsArray

    }

    /**
     * To validate whether the question is trashed in the survey while comparing it with the summary response question
     * @param surQnObj Question object from survey json
     * @param sumQnObj Question object from summary json
     * */
    private fun areQuestionIdsEqual(surQnObj: JSONObject, sumQnObj: JSONObject): Boolean {
        // getString throws when either id is missing; in parseQnsInPage that ends the page early.
        return !surQnObj.optBoolean("trashed") && sumQnObj.getString("id") == surQnObj.getString("id")
    }

    /**
     * Returns display objects for the selected options, followed by an "otherOption" entry when
     * the response has one. Option lookup runs only when the survey defines "options" and the
     * response has "answer", but the other-option entry is added in either case.
     */
    private fun getOptions(surCVObj: JSONObject, sumCVObj: JSONObject): JSONArray {
        val optionsArray = JSONArray()
        try {
            if (surCVObj.has("options") && sumCVObj.has("answer")) {
                val surOptionsArray = surCVObj.getJSONArray("options")
                // Options carried forward from other questions are appended to the option list
                // read above, so answers that pick them still resolve to a label.
                if (surCVObj.has("optionCarryForward")) {
                    val optionCarryForwardObj = surCVObj.getJSONArray("optionCarryForward")
                    for (i in 0 until optionCarryForwardObj.length()) {
                        val columnObj = optionCarryForwardObj.getJSONObject(i)
                        if (columnObj.has("options")) {
                            val columnOptions = columnObj.getJSONArray("options")
                            for (j in 0 until columnOptions.length()) {
                                val columnOptionObj = columnOptions.getJSONObject(j)
                                surOptionsArray.put(columnOptionObj)
                            }
                        }
                    }
                }
                try {
                    // An array holds several selected ids. A single string makes getJSONArray
                    // throw JSONException and is looked up alone; if that also fails, the outer
                    // catch leaves the list as built so far.
                    val resIdArray = sumCVObj.getJSONArray("answer")

                    for (j in 0 until resIdArray.length()) {
                        val answer: String = resIdArray.getString(j)
                        val optionMsg: JSONObject? = getOptionMsgById(surOptionsArray, answer)
                        optionsArray.put(optionMsg)
                    }
                } catch (ex: JSONException) {
                    val answer = sumCVObj.getString("answer")
                    val optionObj: JSONObject? = getOptionMsgById(surOptionsArray, answer)
                    optionsArray.put(optionObj)
                } catch (ex: Exception) {
                    LoggerUtil.logException(ex)
                }
            }
            // Added other option field for multiple type question
            if (sumCVObj.has("otherOption")) {
                val otherOptionObj = JSONObject()
                // The label shown beside the typed text comes from the question's "otherMsg" or
                // the other_option string resource.
                otherOptionObj.put("msg", sumCVObj.getString("otherOption"))
                otherOptionObj.put(
                    "otherMsg", surCVObj.optString(
                        "otherMsg",
                        SummaryApplication.applicationContext.resources
                            .getString(R.string.other_option)
                    )
                )
                optionsArray.put(otherOptionObj)
            }
        } catch (ex: Exception) {
            LoggerUtil.logException(ex)
        }
        return optionsArray

    }

    /**
     * Finds the survey column whose id matches the response column and returns its header, the
     * chosen option label as "value", and both joined as "msg". With no matching column the object
     * comes back empty, and if several match the last one's values stay.
     */
    private fun getDropDownOptionById(surveyColArray: JSONArray, sumColObj: JSONObject): JSONObject {
        val responseObject = JSONObject()
        try {
            for (i in 0 until surveyColArray.length()) {
                val surveyColObj = surveyColArray.getJSONObject(i)
                if (surveyColObj.getString("id").equals(sumColObj.getString("id"))) {
                    var responseMessage = surveyColObj.getString("msg")
                    try {
                        val optionArray = surveyColObj.getJSONArray("options")
                        val optionMsgObject = getOptionMsgById(optionArray, sumColObj.getString("answer"))
                        // A failed lookup, including a null result, is logged and leaves msg as
                        // the bare column text with an empty value.
                        val optionMsg: String = optionMsgObject!!.getString("msg")
                        responseMessage = "$responseMessage - $optionMsg"
                    } catch (e: Exception) {
                        LoggerUtil.logException(e);
                    }

                    responseObject.put("msg", responseMessage)
                    responseObject.put("header", surveyColObj.getString("msg"))
                    // Example: header "Size" and option "Large" give msg "Size - Large", and
                    // stripping "Size" and then " - " leaves the value "Large".
                    val valueMsg: String = responseMessage.removePrefix(surveyColObj.getString("msg")).removePrefix(" - ")
                    responseObject.put("value", valueMsg)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

        return responseObject
    }

}
