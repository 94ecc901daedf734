/*
 * Receives either the parsed JSON object or the Volley error.
 */
package com.zoho.survey.util.callback.volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyJSONObjectCallback {
    void onSuccess(JSONObject result);

    void onFailure(VolleyError result);
}
