/*
 * Turns Volley errors into string resource ids, then answers questions about those ids.
 * getErrorMessage is the entry point: it checks for a timeout, then server or auth errors (read by
 * HTTP status), then network errors, and otherwise reads an "errorcode" from a JSON message. The
 * int predicates, such as canShowOfflineData, compare the id it returned with particular
 * resources. The isBadTicketError overloads that take a String or a JSONObject read a raw error
 * body instead. Exceptions are logged and give a default result.
 */
package com.zoho.survey.util.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.core.util.LoggerUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyErrorHandler {

    /**
     * The timeout test comes first, so a TimeoutError is never sent through the server or network
     * checks. An exception anywhere in these steps gives e_unknown.
     */
    public static int getErrorMessage(VolleyError error) {
        int errorMessage = R.string.no_network;
        try {
            if (error instanceof TimeoutError) {
                errorMessage = R.string.e_timeout;
            } else if (isServerRelatedError(error)) {
                errorMessage = handleServerError(error);
            } else if (isNetworkRelatedError(error)) {
                errorMessage = R.string.e_network;
            } else {
                // This branch catches any other error type, including the plain VolleyError that
                // the request classes' parseNetworkError build from a response body.
                errorMessage = parseCustomError(error);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            errorMessage = R.string.e_unknown;
        }
        return errorMessage;
    }

    public static int parseCustomError(VolleyError error) {
        int errorMsg = R.string.something_went_wrong;
        try {
            // A message is parsed only when there is no networkResponse. That is the shape of the
            // VolleyError(String) made by the request classes from a body. Any other error keeps
            // something_went_wrong.
            if (error.networkResponse == null &&
                    error.getMessage() != null) {
                JSONObject jsonObject = new JSONObject(error.getMessage());
                // A missing errorcode gives -1, which falls to e_unknown. For example,
                // {"errorcode":2002} maps to e_invalid_token, the same resource as 2001.
                int errorCode = jsonObject.optInt("errorcode", -1);
                switch (errorCode) {
                    case 404:
                        errorMsg = R.string.report_qns_delete;
                        break;
                    case 2001:
                    case 2002:
                        errorMsg = R.string.e_invalid_token;
                        break;
                    case 2010:
                        errorMsg = R.string.e_invalid_email;
                        break;
                    case 2301:
                        errorMsg = R.string.e_upgrade;
                        break;
                    case 2303:
                        errorMsg = R.string.e_permission_denied;
                        break;
                    case 2304:
                        errorMsg = R.string.e_invalid_portal;
                        break;
                    case 2305:
                        errorMsg = R.string.e_invalid_department;
                        break;
                    case 2306:
                        errorMsg = R.string.e_invalid_survey;
                        break;
                    case 2307:
                        errorMsg = R.string.e_invalid_shared_survey;
                        break;
                    default:
                        errorMsg = R.string.e_unknown;
                }
            }
        } catch (JSONException e) {
            // A message that is not valid JSON lands here and is reported as e_json_error.
            LoggerUtil.logException(e);
            errorMsg = R.string.e_json_error;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return errorMsg;
    }

    public static boolean isNetworkRelatedError(VolleyError error) {
        boolean isNetworkRelatedError = false;
        try {
            // instanceof is false for null, so a null error gives false without an exception.
            isNetworkRelatedError = error instanceof NetworkError || error instanceof NoConnectionError;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return isNetworkRelatedError;
    }

    public static boolean isServerRelatedError(VolleyError error) {
        boolean isServerRelatedError = false;
        try {
            // AuthFailureError is grouped with ServerError, so both have their HTTP status read by
            // handleServerError.
            isServerRelatedError = error instanceof ServerError || error instanceof AuthFailureError;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return isServerRelatedError;
    }

    public static int handleServerError(VolleyError error) {
        // With no networkResponse, no_network is returned. Any status not listed, such as 502,
        // gives e_unknown.
        int errorMsg = R.string.no_network;
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                switch (networkResponse.statusCode) {
                    case 400:
                        errorMsg = R.string.e_request;
                        break;
                    case 401:
                        errorMsg = R.string.e_invalid_token;
                        break;
                    case 403:
                        errorMsg = R.string.e_permission_denied;
                        break;
                    case 404:
                        errorMsg = R.string.report_qns_delete;
                        break;
                    case 500:
                        errorMsg = R.string.e_unexpected_server_side;
                        break;
                    case 505:
                        errorMsg = R.string.e_encoding;
                        break;
                    default:
                        errorMsg = R.string.e_unknown;
                        break;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return errorMsg;
    }

    /**
     * A null or empty string gives false. Otherwise the string is parsed and passed to the
     * JSONObject overload.
     */
    public static boolean isBadTicketError(String error) {
        try {
            if (error != null && error.length() != 0) {
                JSONObject jsonObject = new JSONObject(error);
                return isBadTicketError(jsonObject);
            }
        } catch (JSONException e) {
            // not a JSON body, so not a bad ticket error
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    public static boolean isBadTicketError(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.length() != 0) {
                if (jsonObject.has("error")) {
                    JSONObject errorObject = jsonObject.getJSONObject("error");
                    // The expected shape is {"error":{"errormessage":...,"errorcode":...}}. If a
                    // key is missing, getString throws, and the catch returns false. org.json's
                    // getString also turns a numeric code into text, so both 298 and "298" match.
                    return errorObject.getString("errormessage").equalsIgnoreCase("INVALID_TICKET")
                            || errorObject.getString("errorcode").equals("298")
                            || errorObject.getString("errorcode").equals("2002");
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * True for the ids that mean network, bad request (400) or timeout, so callers can fall back
     * to offline data for those three results from getErrorMessage.
     */
    public static boolean canShowOfflineData(int error) {
        boolean canShowOfflineData = false;
        try {
            canShowOfflineData = isNetworkError(error) || isRequestError(error) || isTimeOutError(error);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return canShowOfflineData;
    }

    public static boolean isPermissionDenied(int error) {
        return error == R.string.e_permission_denied;
    }

    /**
     * Matches e_invalid_token, which getErrorMessage returns for HTTP 401 and for custom codes
     * 2001 and 2002.
     */
    public static boolean isBadTicketError(int error) {
        return error == R.string.e_invalid_token;
    }

    public static boolean isFeatureRestrictionError(int error) {
        return error == R.string.e_upgrade;
    }

    public static boolean isUnknownError(int error) {
        return error == R.string.e_unknown;
    }

    public static boolean isNetworkError(int error) {
        return error == R.string.e_network;
    }

    /**
     * True only for the id that handleServerError gives to HTTP 500.
     */
    public static boolean iServerSideError(int error) {
        return error == R.string.e_unexpected_server_side;
    }

    private static boolean isRequestError(int error) {
        return error == R.string.e_request;
    }

    private static boolean isTimeOutError(int error) {
        return error == R.string.e_timeout;
    }
}
