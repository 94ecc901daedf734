/*
 * Runs one JSON-array API call through payload encryption. The constructor gives the URL and body
 * to PayloadEncryptionManager.encryptRequest. On success, it builds a request from the returned
 * URL, body and headers and adds it to the app-wide queue under requestTag. The response body is
 * decrypted before it is parsed. Results and errors go to the caller's VolleyJSONArrayCallback.
 * Building the object is what starts the call.
 */
package com.zoho.survey.util.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.util.callback.volley.VolleyJSONArrayCallback;
import com.zoho.survey.util.common.ApiUtils;
import com.zoho.survey.util.volley.payloadencryption.EncryptAndCallCallback;
import com.zoho.survey.util.volley.payloadencryption.PayloadEncryptionManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class VolleyJSONArraysRequest {

    public VolleyJSONArraysRequest(
            int requestMethod,
            final String url,
            JSONArray requestBody,
            final VolleyJSONArrayCallback viewCallBack,
            final String requestTag
    ) {
        // Only the encrypted URL from this callback is used afterwards, for both the request and
        // the cache invalidation; the original url is not sent.
        PayloadEncryptionManager.encryptRequest(requestMethod, url, requestBody, new EncryptAndCallCallback() {
            @Override
            public void onSuccess(String encryptedBody, String encryptedURL, HashMap<String, String> apiHeaders) {
                makeEnCryptAPICall(requestMethod, encryptedURL, encryptedBody, viewCallBack, requestTag,apiHeaders);
            }

            @Override
            public void onError() {
                // When encryption fails, no request is queued, and the caller receives an error
                // whose message is "Encryption Failed".
                viewCallBack.onFailure(new VolleyError("Encryption Failed"));
            }
        });
    }

    private void makeEnCryptAPICall(
            int requestMethod,
            final String url,
            String requestBodyString,
            VolleyJSONArrayCallback viewCallBack,
            String requestTag,
            final HashMap<String, String> apiHeaders
    ) {
        try {
            CustomEncryptJsonRequest request = new CustomEncryptJsonRequest(
                    requestMethod,
                    url,
                    requestBodyString,
                    jsonArray -> {
                        // Exceptions thrown by the caller's callback are logged here, so they do
                        // not escape into Volley's response delivery.
                        try {
                            viewCallBack.onSuccess(jsonArray);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    },
                    error -> {
                        try {
                            viewCallBack.onFailure(error);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
            ) {
                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {
                    try {
                        // When the error carries a body, it is replaced with a VolleyError whose
                        // message is the body text and which has no networkResponse.
                        // VolleyErrorHandler then sends it to parseCustomError to read errorcode.
                        // Errors with no body, such as timeouts, pass through unchanged.
                        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                            return new VolleyError(new String(volleyError.networkResponse.data));
                        }
                        return volleyError;
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                        return volleyError;
                    }
                }

                @Override
                public Map<String, String> getHeaders() {
                    // Returns only the headers produced by the encryption step.
                    return apiHeaders;
                }
            };

            // Sets a 10-second initial timeout, a retry count that depends on the HTTP method, and
            // Volley's default backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    ApiUtils.getMaxRetries(requestMethod),
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));

            // Invalidating with fullExpire true marks any cached entry for this URL as fully
            // expired, so it is not served as a fresh response.
            ZSurveyDelegate.Companion.getInstance().getRequestQueue().getCache().invalidate(url, true);
            ZSurveyDelegate.Companion.getInstance().addToRequestQueue(request, requestTag);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Extends JsonArrayRequest but passes null as the JSON body, and sends the already encrypted
     * string through its own getBody.
     */
    private static class CustomEncryptJsonRequest extends JsonArrayRequest {
        private final String requestBodyString;

        public CustomEncryptJsonRequest(
                int requestMethod,
                String url,
                String requestBodyString,
                Response.Listener<JSONArray> responseListener,
                Response.ErrorListener errorListener
        ) {
            super(requestMethod, url, null, responseListener, errorListener);
            this.requestBodyString = requestBodyString;
        }

        /**
         * A null body string means the request carries no body.
         */
        public byte[] getBody() {
            if (requestBodyString == null) {
                return null;
            } else {
                return requestBodyString.getBytes(StandardCharsets.UTF_8);
            }
        }

        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
            try {
                // A non-empty decrypted string is parsed as the array. A null or empty result
                // falls back to JsonArrayRequest's own parsing of the raw bytes. Any exception,
                // including invalid JSON, becomes a ParseError for the error listener.
                String decryptedResponse = PayloadEncryptionManager.INSTANCE.decryptResponse(response);
                if (decryptedResponse != null && !decryptedResponse.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(decryptedResponse);
                    return Response.success(jsonArray, HttpHeaderParser.parseCacheHeaders(response));
                }
                return super.parseNetworkResponse(response);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
    }
}
