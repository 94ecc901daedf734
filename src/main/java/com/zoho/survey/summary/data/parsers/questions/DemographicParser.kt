/*
 * Builds option lists for demographic summaries by combining, for each index, the response
 * percentage, count and id of a summary field with a display message. Each option is an object
 * with msg, resPercentage, resCount and id keys.
 */
package com.zoho.survey.summary.data.parsers.questions

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Survey and summary fields are paired by position, and the count comes from the summary; if the
 * survey has fewer fields, the exception ends the loop and the options built so far are returned.
 */
internal fun getContinousSumOptions(surveyQn: JSONObject, summaryQnInfo: JSONObject): JSONArray {
    val demographicOptions = JSONArray()
    try {
        val optionElements = summaryQnInfo.getJSONArray("fields")
        val surveyFields = surveyQn.getJSONArray("fields")
        val size = optionElements.length()
        for (i in 0 until size) {
            val op = JSONObject()
            op.put("msg", surveyFields.getJSONObject(i)["msg"])
            op.put("resPercentage",optionElements.getJSONObject(i)["resPercentage"])
            op.put("resCount",optionElements.getJSONObject(i)["resCount"])
            op.put("id",optionElements.getJSONObject(i)["id"])
            demographicOptions.put(op)
        }
    } catch (ex: Exception) {
        AppticsUtil.trackUnHandledException(ex)
        LoggerUtil.logException(ex)
    }
    return demographicOptions
}

/**
 * Same pairing, but the messages come from the summary's own msgArray.
 */
internal fun getDemographicOptions(summaryQnInfo: JSONObject): JSONArray {
    val demographicOptions = JSONArray()
    try {
        val optionElements = summaryQnInfo.getJSONArray("fields")
        val size = optionElements.length()
        for (i in 0 until size) {
            val op = JSONObject()
            op.put("msg", summaryQnInfo.getJSONArray("msgArray")[i])
            op.put("resPercentage",optionElements.getJSONObject(i)["resPercentage"])
            op.put("resCount",optionElements.getJSONObject(i)["resCount"])
            op.put("id",optionElements.getJSONObject(i)["id"])
            demographicOptions.put(op)
        }
    } catch (ex: Exception) {
        AppticsUtil.trackUnHandledException(ex)
        LoggerUtil.logException(ex)
    }
    return demographicOptions
}
