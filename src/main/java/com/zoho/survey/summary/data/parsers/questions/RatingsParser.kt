/*
 * Builds arrays of rating label objects, each with a string msg, from a count, an inclusive range
 * or an existing array.
 */
package com.zoho.survey.summary.data.parsers.questions

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * Labels run from 1 to columns, so 5 gives "1" to "5"; zero or a negative count gives an empty
 * array.
 */
fun getRatingLabels(columns: Int): JSONArray {
    val options = JSONArray()
    for (i in 0 until columns) {
        try {
            val option = JSONObject()
            option.put("msg", "${i + 1}")
            options.put(option)
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }
    return options
}

/**
 * Both ends are included, so 0 to 10 gives 11 labels, and from greater than to gives an empty
 * array.
 */
fun getRatingLabels(from: Int, to: Int): JSONArray {
    val lables = JSONArray()
    for (i in from..to) {
        try {
            val rating = JSONObject()
            rating.put("msg", "$i")
            lables.put(rating)
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }
    return lables
}

fun getRatingLabels(columns: JSONArray): JSONArray {
    val labels = JSONArray()
    for (i in 0 until columns.length()) {
        try {
            val obj = JSONObject()
            val opn = columns.getJSONObject(i)
            // Any msg value becomes a string, so the number 3 becomes "3". An entry that is not an
            // object or lacks msg is logged and skipped.
            obj.put("msg", "${opn.get("msg")}")
            labels.put(obj)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }
    return labels
}
