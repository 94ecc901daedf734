/*
 * Volley request that sends an optional JSON array as its body and parses the reply as a
 * JSONArray, using headers supplied by the caller. When an error response carries a body, it
 * becomes a new error whose message is that body text.
 */
package com.zoho.survey.util.volley

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest
import org.json.JSONArray
import org.json.JSONException
import java.io.UnsupportedEncodingException

class VolleyJsonArrayRequest(
    method: Int,
    url: String?,
    jsonArrayRequest: JSONArray?,
    headerMap: HashMap<String, String>,
    listener: Response.Listener<JSONArray>?,
    errorListener: Response.ErrorListener?
) :
    JsonRequest<JSONArray>(
        method,
        url,
        jsonArrayRequest?.toString(),
        listener,
        errorListener
    ) {

    /**
     * The map object passed in is kept and returned as it is by getHeaders, so any change made to
     * it before the request is sent is included.
     */
    val headerMap = headerMap

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONArray> {
        return try {
            // Bytes are decoded with the charset named in the response headers, or
            // HttpHeaderParser's default when none is named. Any decode or parse failure becomes a
            // ParseError, so a non-array body such as {} fails here.
            val jsonString = String(
                response.data,
                charset(HttpHeaderParser.parseCharset(response.headers))
            )
            Response.success(JSONArray(jsonString),
                HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            Response.error<JSONArray>(ParseError(e))
        } catch (e: JSONException) {
            Response.error<JSONArray>(ParseError(e))
        } catch (e: Exception) {
            Response.error<JSONArray>(ParseError(e))
        }
    }

    override fun parseNetworkError(volleyError: VolleyError?): VolleyError {
        if (volleyError == null) {
            return super.parseNetworkError(volleyError)
        }
        // Use the error body, when present, as the error message
        if (volleyError.networkResponse != null) {
            // For example, a 403 whose body is an error JSON yields a VolleyError with that text
            // as its message. The new error is built from the text alone, so the status and
            // headers are not carried on. An empty or missing body keeps the original error.
            if (volleyError.networkResponse.data != null && String(volleyError.networkResponse.data, Charsets.UTF_8).isNotEmpty()) {
                return VolleyError(String(volleyError.networkResponse.data, Charsets.UTF_8))
            }
        }
        return volleyError
    }

    override fun getHeaders(): MutableMap<String, String> {
        return headerMap;
    }
}
