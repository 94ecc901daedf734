/*
 * Builds the extra entries that trend label lists end with: an "other" entry when the question
 * allows a typed answer, and a Not Applicable entry when that choice is enabled. Each returns null
 * when its flag is false or absent.
 */
@file:JvmName("TrendResponseMergerKt")

package com.zoho.survey.summary.data.parsers

import org.json.JSONObject

fun JSONObject.getOtherOptionMsgObject(): JSONObject? {
    if (optBoolean("otherOption")) {
        val otherObj = JSONObject()
        otherObj.put("msg", optString("otherMsg"))
        // The other entry always has id "0". Its msg falls back to an empty string when otherMsg
        // is absent.
        otherObj.put("id", "0")
        return otherObj
    }
    return null
}

fun JSONObject.getNotApplicableObject(): JSONObject? {
    if (optBoolean("notApplicableEnabled")) {
        val naObj = JSONObject()
        naObj.put(
            "msg",
            this.getString("notApplicableMsg")
        )
        return naObj
    }
    return null
}
