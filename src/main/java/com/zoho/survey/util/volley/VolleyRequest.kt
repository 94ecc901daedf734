/*
 * Default methods only: an implementing class gets three senders. Each builds a Volley request,
 * hands it with its tag to ZSurveyDelegate's request queue, and routes the response or the error
 * to the listener under that same tag, so one listener can tell several pending requests apart.
 */
package com.zoho.survey.util.volley

import com.android.volley.toolbox.StringRequest
import com.zoho.survey.ZSurveyDelegate
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends string, JSON array and JSON object requests on the app's request queue with the given
 * headers; each outcome goes to the listener under the request tag.
 */
interface VolleyRequest {

    fun doStringRequest(method: Int, url: String, requestTag: String, headers: HashMap<String, String>, listener: VolleyRequestListener) {
        val request = object : StringRequest(method, url,
            { listener.onSuccess(requestTag, it) },
            { listener.onFailure(requestTag, it) }) {
            // Returns the caller's map itself, so the request carries the headers the caller
            // passed.
            override fun getHeaders(): MutableMap<String, String> = headers
        }
        ZSurveyDelegate.getInstance().addToRequestQueue(request, requestTag)
    }

    fun doJsonArrayRequest(method: Int, url: String, requestTag: String, body: JSONArray?, headers: HashMap<String, String>, listener: VolleyRequestListener) {
        // Here the headers and the nullable body go to the request's constructor, instead of a
        // getHeaders override as in the string request.
        val request = VolleyJsonArrayRequest(method, url, body, headers,
            { listener.onSuccess(requestTag, it) },
            { listener.onFailure(requestTag, it) })
        ZSurveyDelegate.getInstance().addToRequestQueue(request, requestTag)
    }

    fun doJsonObjectRequest(method: Int, url: String, requestTag: String, body: JSONObject?, headers: HashMap<String, String>, listener: VolleyRequestListener) {
        val request = VolleyJsonObjectRequest(method, url, body, headers,
            { listener.onSuccess(requestTag, it) },
            { listener.onFailure(requestTag, it) })
        ZSurveyDelegate.getInstance().addToRequestQueue(request, requestTag)
    }
}
