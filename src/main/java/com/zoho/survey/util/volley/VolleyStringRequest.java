/*
 * Runs one body-less API call through payload encryption and returns the response as text. The
 * constructor asks PayloadEncryptionManager for an encrypted URL and headers. makeEnCryptAPICall
 * then applies CookieUtils to that URL, builds a StringRequest and adds it to the app-wide queue.
 * Decrypted text, or the raw body when decryption gives nothing, reaches the VolleyStringCallback.
 */
package com.zoho.survey.util.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.util.callback.volley.VolleyStringCallback;
import com.zoho.survey.util.common.ApiUtils;
import com.zoho.survey.util.common.CookieUtils;
import com.zoho.survey.util.volley.payloadencryption.EncryptAndCallCallback;
import com.zoho.survey.util.volley.payloadencryption.PayloadEncryptionManager;

import java.util.HashMap;
import java.util.Map;

public class VolleyStringRequest {

    public VolleyStringRequest(
            int requestMethod,
            final String url,
            final VolleyStringCallback viewCallBack,
            final String requestTag) {
        try {
            // No body is passed to encryption. An exception thrown by encryptRequest itself is
            // only logged and never reaches viewCallBack.
            PayloadEncryptionManager.encryptRequest(requestMethod, url, null, new EncryptAndCallCallback() {
                @Override
                public void onSuccess(String encryptedBody, String encryptedURL, HashMap<String, String> apiHeaders) {
                    makeEnCryptAPICall(requestMethod, encryptedURL, viewCallBack, requestTag,apiHeaders);
                }

                @Override
                public void onError() {
                    // On encryption failure, nothing is queued, and the caller gets a VolleyError
                    // with "Encryption Failed".
                    viewCallBack.onFailure(new VolleyError("Encryption Failed"));
                }
            });

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void makeEnCryptAPICall(
            int requestMethod,
            final String url,
            final VolleyStringCallback viewCallBack,
            String requestTag,
            final HashMap<String, String> apiHeaders
    ) {
        try {
            // Applied to the encrypted URL, before the request object is built and queued.
            CookieUtils.customizeCookie(url);
            CustomEncryptJsonRequest request = new CustomEncryptJsonRequest(
                    requestMethod,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                viewCallBack.onSuccess(response);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            try {
                                viewCallBack.onFailure(volleyError);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    }) {
                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {
                    try {
                        // Unlike the JSON variants, this also requires the body text to be
                        // non-empty. An empty body keeps the original error and its
                        // networkResponse, so VolleyErrorHandler can still map the HTTP status
                        // through handleServerError.
                        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null && !new String(volleyError.networkResponse.data).isEmpty()) {
                            return new VolleyError(new String(volleyError.networkResponse.data));
                        }
                        return volleyError;
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                        return volleyError;
                    }
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Returns the headers from the encryption step unchanged.
                    return apiHeaders;
                }
            };
            // Sets a 10-second initial timeout, retries chosen per method, and the default backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    ApiUtils.getMaxRetries(requestMethod),
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));

            // Fully expires any cached entry for the encrypted URL, then queues the request under
            // requestTag.
            ZSurveyDelegate.Companion.getInstance().getRequestQueue().getCache().invalidate(url, true);
            ZSurveyDelegate.Companion.getInstance().addToRequestQueue(request, requestTag);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Despite its name, this is a StringRequest and does not override getBody, so it adds no body
     * of its own.
     */
    private static class CustomEncryptJsonRequest extends StringRequest {

        public CustomEncryptJsonRequest(
                int requestMethod,
                String url,
                Response.Listener<String> responseListener,
                Response.ErrorListener errorResponseListener
        ) {
            super(requestMethod, url, responseListener, errorResponseListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Non-empty decrypted text is returned as is, without JSON parsing. Otherwise
                // StringRequest decodes the raw bytes using the charset from the headers. Any
                // exception becomes a ParseError.
                String decryptedResponse = PayloadEncryptionManager.INSTANCE.decryptResponse(response);
                if (decryptedResponse != null && !decryptedResponse.isEmpty()) {
                    return Response.success(decryptedResponse, HttpHeaderParser.parseCacheHeaders(response));
                }
                return super.parseNetworkResponse(response);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
    }
}
