/*
 * Carries an optional error, a JSONObject that Gson maps to response_data, and a status code
 * defaulting to zero.
 */
package com.zoho.payload.encryptor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class HandshakeResponse(
    var error: ErrorData? = null,
    @SerializedName("response_data") var response: JSONObject? = null,
    var statusCode: Int = 0
)
