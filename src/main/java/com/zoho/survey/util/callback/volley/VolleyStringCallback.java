/*
 * Receives either the response string or the Volley error.
 */
package com.zoho.survey.util.callback.volley;

import com.android.volley.VolleyError;

public interface VolleyStringCallback {

    void onSuccess(String result);
    void onFailure(VolleyError result);
}
