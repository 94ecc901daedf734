/*
 * Turns one respondent's answer to a choice-style question into a list of display entries, each
 * with a msg. It finds these by matching the answer ids against the survey question's options.
 * addIndividualMulOptions is the entry point: it picks weightage matching or general option
 * matching by type, records whether anything was answered, then copies rating and scale labels
 * from the survey question. The helpers log their failures and return what they built so far, so a
 * bad field yields a shorter list rather than an error.
 */
@file:JvmName("IndMultipleChoiceParserKt")

package com.zoho.survey.summary.data.parsers.individual

import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R
import com.zoho.survey.summary.SummaryApplication

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun addIndividualMulOptions(
    type: String,
    indQnObj: JSONObject,
    surCVObj: JSONObject,
    sumCVObj: JSONObject
): JSONObject {
    try {
        val values = when (type) {
            // Choice and ChoiceWeightage read the answer as a single id string. All other types go
            // to getOptionValues, which expects an array of ids.
            QuestionType.Choice.type, QuestionType.ChoiceWeightage.type -> getWeightageOptions(surCVObj, sumCVObj)
            else -> getOptionValues(surCVObj, sumCVObj, type)
        }
        indQnObj.put("values", values)
        // isQnAnswered is true only when at least one display entry was produced. An other-option
        // text alone counts.
        indQnObj.put("isQnAnswered", ((values != null && values.length() > 0)))
        // If a label lookup throws, the catch below returns indQnObj with values and isQnAnswered
        // already set.
        return indQnObj.addLabelsForQuestions(type, surCVObj, sumCVObj)
    } catch (e: Exception) {
        LoggerUtil.logException(e)
    }
    return indQnObj
}

private fun JSONObject.addLabelsForQuestions(
    type: String,
    surCVObj: JSONObject,
    sumCVObj: JSONObject
): JSONObject {
    // Scale types copy their end labels, and Likert also copies its range. Missing values fall
    // back to "0", except the Slider end label, which falls back to "100".
    return if (type == QuestionType.LikertRating.type) {
        this.put(
            "startLabel",
            surCVObj.optString("startLabel", "0")
        )
        this.put(
            "endLabel",
            surCVObj.optString("endLabel", "0")
        )
        this.put(
            "scaleFrom",
            surCVObj.optString("scaleFrom", "0")
        )
        this.put(
            "scaleTo",
            surCVObj.optString("scaleTo", "0")
        )
        this
    } else if (type == QuestionType.Nps.type) {
        this.put(
            "startLabel",
            surCVObj.optString("startLabel", "0")
        )
        this.put(
            "endLabel",
            surCVObj.optString("endLabel", "0")
        )
        this
    } else if (type == QuestionType.StarRating.type) {
        // noOfStars uses getString, so a star rating without it throws and the caller returns the
        // object without labels.
        this.put("noOfStars", surCVObj.getString("noOfStars"))
        this
    } else if (type == QuestionType.Slider.type) {
        this.put(
            "startLabel",
            surCVObj.optString("startLabel", "0")
        )
        this.put("endLabel", surCVObj.optString("endLabel", "100"))
        this
    } else {
        this
    }
}

fun getOptionValues(surCVObject: JSONObject, sumCVObj: JSONObject, type: String): JSONArray {
    val finalOptArr = JSONArray()

    // An answer of ["3","5"] gives two entries, one for each matching option. If answer is not an
    // array, getJSONArray throws JSONException, and the plain value becomes the msg of one entry.
    if (sumCVObj.has("answer")) {
        try {
            //can contain single or multiple option
            val optionsArray = sumCVObj.getJSONArray("answer")
            val surveyOptions = surCVObject.optJSONArray("options") ?: JSONArray()
            val arrayLen = optionsArray.length()
            for (index in 0 until arrayLen) {
                val options = optionsArray.getString(index)
                // getOptionMsgById returns null for an id with no matching option, and that result
                // is added as it is.
                finalOptArr.put(getOptionMsgById(surveyOptions, options))
            }
        } catch (e: JSONException) {
            try {
                val newObj = JSONObject()
                newObj.put(
                    "msg",
                    sumCVObj.getString("answer")
                )
                finalOptArr.put(newObj)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                return finalOptArr
            }
        } catch (e: Exception) {
            try {
                LoggerUtil.logException(e)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                return finalOptArr
            }
        }
    }
    try {
        // The respondent's typed other text goes in msg. otherMsg holds the survey's label for the
        // other choice, or the app's default string when the survey has none.
        if (sumCVObj.has("otherOption")) {
            val newObj = JSONObject()
            newObj.put(
                "msg",
                sumCVObj.getString("otherOption")
            )
            newObj.put(
                "otherMsg",
                surCVObject.optString(
                    "otherMsg",
                    SummaryApplication.applicationContext.resources.getString(R.string.other_option)
                )
            )
            finalOptArr.put(newObj)
        }
    } catch (e: Exception) {
        LoggerUtil.logException(e)
    }
    return finalOptArr
}

/**
 * Every option whose id equals the answer id is added. A missing options field stops the scan and
 * returns what was found so far. An option without weightage is added with its msg alone.
 */
private fun getWeightageOptions(surCVObject: JSONObject, sumCVObj: JSONObject): JSONArray {
    val finalOptArr = JSONArray()
    try {
        if (sumCVObj.has("answer")) {
            val selAnsId = sumCVObj.getString("answer")
            val optsArr = surCVObject.getJSONArray("options")
            for (i in 0 until optsArr.length()) {
                val optionItem = optsArr.getJSONObject(i)
                if (optionItem.getString("id") == selAnsId) {
                    val newObj = JSONObject()
                    newObj.put(
                        "msg", optionItem.getString("msg") +
                                if (optionItem.has("weightage")) {
                                    (SummaryApplication.applicationContext.resources.getString(R.string.weight_prefix)
                                            + optionItem.getString("weightage")
                                            + SummaryApplication.applicationContext.resources.getString(R.string.weight_suffix))
                                } else {
                                    ""
                                }
                    )
                    finalOptArr.put(newObj)
                }
            }
        }

    } catch (e: Exception) {
        LoggerUtil.logException(e)
    }
    return finalOptArr
}

/**
 * Only the first option whose id equals the given id is used. The result holds its msg, with any
 * weightage shown as in getWeightageOptions, plus imageUrl when the option has one.
 */
fun getOptionMsgById(options: JSONArray, id: String): JSONObject? {
    try {
        val arrayLength = options.length()
        for (i in 0 until arrayLength) {
            val currentObj = options.getJSONObject(i)
            if (currentObj.getString("id") == id) {
                val newObj = JSONObject()
                newObj.put(
                    "msg",
                    currentObj.getString("msg") +
                            if (currentObj.has("weightage")) {
                                (SummaryApplication.applicationContext.resources.getString(R.string.weight_prefix)
                                        + currentObj.getString("weightage")
                                        + SummaryApplication.applicationContext.resources.getString(R.string.weight_suffix))
                            } else {
                                ""
                            }
                )
                if (currentObj.has("imageUrl")) {
                    newObj.put("imageUrl", currentObj.getString("imageUrl"))
                }
                return newObj
            }
        }
    } catch (e: Exception) {
        LoggerUtil.logException(e)
    }
    // Null means no option had this id, or reading the options threw before a match was found.
    return null
}
