/*
 * Receives either the parsed JSON array or the Volley error.
 */
package com.zoho.survey.util.callback.volley;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface VolleyJSONArrayCallback {

    void onSuccess(JSONArray result);

    void onFailure(VolleyError result);
}
