/*
 * Volley JSON-object request with headers supplied by the caller; it accepts an empty 200 reply as
 * an empty object and turns error bodies into error messages. After that substitution, parsing is
 * left to JsonObjectRequest.
 */
package com.zoho.survey.util.volley

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject
import java.nio.charset.StandardCharsets

class VolleyJsonObjectRequest(
    method: Int,
    url: String?,
    jsonRequest: JSONObject?,
    headerMap: HashMap<String, String>,
    listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?
) :
    JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {

    /**
     * The map object passed in is kept and returned unchanged by getHeaders, so later changes to
     * it before sending are included.
     */
    val headerMap = headerMap

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject?> {
        var networkResponse = response
        try {
            // Treat an empty successful body as an empty JSON object
            if (response.statusCode == 200 && response.data.isEmpty()) {
                // Only status 200 is rewritten; an empty body with another status, such as 204,
                // goes to the parent parser unchanged. The rebuilt response keeps the original
                // headers, timing and not-modified flag.
                networkResponse = NetworkResponse(
                    response.statusCode,
                    "{}".toByteArray(StandardCharsets.UTF_8),
                    response.notModified, response.networkTimeMs,
                    response.allHeaders
                )
            }
        } catch (e: Exception) {
        }
        // If building the replacement throws, the original response is parsed instead.
        return super.parseNetworkResponse(networkResponse)
    }

    override fun parseNetworkError(volleyError: VolleyError?): VolleyError {
        if (volleyError == null) {
            return super.parseNetworkError(volleyError)
        }
        // Use the error body, when present, as the error message
        if (volleyError.networkResponse != null) {
            // A non-empty body becomes the message of a fresh error built from the text alone; a
            // missing or empty body keeps the original error.
            if (volleyError.networkResponse.data != null && String(volleyError.networkResponse.data, Charsets.UTF_8).isNotEmpty()) {
                return VolleyError(String(volleyError.networkResponse.data, Charsets.UTF_8))
            }
        }
        return volleyError
    }

    override fun getHeaders(): MutableMap<String, String> {
        // Volley sends exactly the entries of this map as the request headers.
        return headerMap
    }
}
