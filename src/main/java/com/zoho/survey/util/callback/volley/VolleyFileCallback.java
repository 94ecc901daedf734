/*
 * Receives either the raw response bytes or the Volley error.
 */
package com.zoho.survey.util.callback.volley;

import com.android.volley.VolleyError;

public interface VolleyFileCallback {

    public void onSuccess(byte[] result);
    public void onFailure(VolleyError result);
}
