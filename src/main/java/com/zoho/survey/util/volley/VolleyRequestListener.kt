package com.zoho.survey.util.volley

import com.android.volley.VolleyError

/**
 * Outcome of a request sent through VolleyRequest, keyed by the request tag.
 */
interface VolleyRequestListener {
    fun onSuccess(tag: String, response: Any?)
    fun onFailure(tag: String, volleyError: VolleyError?)
}
