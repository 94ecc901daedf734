/*
 * Sends authenticated Volley requests and turns their results into calls on a
 * ViewApiResponseListener. doApiRequest checks the URL and the network, then waits for an access
 * token. It builds the header map, stores the caller's listener in viewApiResponseListener, and
 * hands the request to the string, JSON-array or JSON-object sender with this object as its result
 * listener. Results come back through onSuccess or onFailure, which both begin by calling
 * onApiCallTerminated and then choose one outcome: success, a failure message, an offline,
 * permission or restriction hook, or a logout when the reply signals a bad ticket. A logout that
 * succeeds cancels the queued requests and clears user data.
 */
package com.zoho.survey.util.volley

import android.webkit.CookieManager
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.zoho.survey.R
import com.zoho.survey.ZSurveyDelegate
import com.zoho.survey.activity.login.AuthenticationUtils
import com.zoho.survey.authentication.IamAccessTokenGenerator
import com.zoho.survey.authentication.IamLogoutListener
import com.zoho.survey.authentication.logOutAndRemoveUser
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils.getStringVal
import com.zoho.survey.util.common.ApiUtils
import com.zoho.survey.util.common.CookieUtils
import com.zoho.survey.util.common.NetworkUtils
import org.json.JSONArray
import org.json.JSONObject

class ApiRequestManager : VolleyRequest, VolleyRequestListener {

    /**
     * Set only inside the token callback of doApiRequest, just before a request is sent. onSuccess
     * and onFailure report to whichever listener it holds when the result arrives. Reading it
     * before the first set throws, and their catch blocks absorb that.
     */
    lateinit var viewApiResponseListener: ViewApiResponseListener

    fun cancelAllRequest() {
        // The filter accepts every request, so all pending requests on the app-wide queue are
        // cancelled, not only this manager's; when the queue is null the safe call does nothing.
        ZSurveyDelegate.getInstance().mRequestQueue?.cancelAll(RequestQueue.RequestFilter { _ -> true })
    }

    override fun onSuccess(tag: String, response: Any?) {
        try {
            viewApiResponseListener.onApiCallTerminated(tag)
            // A null response is reported as an unknown failure; it then matches no branch of the
            // when below, so nothing else is reported.
            if (response == null) {
                viewApiResponseListener.onApiCallFailure(tag, true, getStringVal(R.string.something_went_wrong))
            }
            when (response) {
                is String -> {
                    // Even a successful string body may carry a bad-ticket error; in that case the
                    // user is logged out instead of the body being passed on.
                    if (VolleyErrorHandler.isBadTicketError(response)) {
                        logOutAndRemoveUser(ZSurveyDelegate.getInstance(), object : IamLogoutListener {
                            override fun onLogOutSuccess() {
                                // No failure is reported on this path; pending requests are
                                // dropped and stored data is cleared.
                                cancelAllRequest()
                                AuthenticationUtils.clearDataAndLogout()
                            }

                            override fun onLogOutFailed() {
                                viewApiResponseListener.onApiCallFailure(
                                        tag,
                                        true,
                                        getStringVal(R.string.something_went_wrong)
                                )
                            }
                        })
                    } else {
                        viewApiResponseListener.onApiCallSuccess(tag, response)
                    }
                }
                is JSONObject -> {
                    // Same bad-ticket check as for string bodies, applied to a JSON object body.
                    if (VolleyErrorHandler.isBadTicketError(response)) {
                        logOutAndRemoveUser(ZSurveyDelegate.getInstance(), object : IamLogoutListener {
                            override fun onLogOutSuccess() {
                                cancelAllRequest()
                                AuthenticationUtils.clearDataAndLogout()
                            }

                            override fun onLogOutFailed() {
                                viewApiResponseListener.onApiCallFailure(
                                        tag,
                                        true,
                                        getStringVal(R.string.something_went_wrong)
                                )
                            }
                        })
                    } else {
                        viewApiResponseListener.onApiCallSuccess(tag, response)
                    }
                }
                is JSONArray -> {
                    // An empty array counts as failure with the no-responses message. For example,
                    // a body of [] reports onApiCallFailure(tag, true, ...), while [{}] is passed
                    // on as success.
                    if (response.length() > 0) {
                        viewApiResponseListener.onApiCallSuccess(tag, response)
                    } else {
                        viewApiResponseListener.onApiCallFailure(
                                tag,
                                true,
                                getStringVal(R.string.no_responses_found)
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onFailure(tag: String, volleyError: VolleyError?) {
        try {
            viewApiResponseListener.onApiCallTerminated(tag)
            if (volleyError == null) {
                viewApiResponseListener.onApiCallFailure(tag, true, getStringVal(R.string.something_went_wrong))
                return
            }
            // The error is first reduced to a message; the checks below run in this order and only
            // the first match acts.
            val errorMessage = VolleyErrorHandler.getErrorMessage(volleyError)
            when {
                // Same logout flow as in onSuccess; the generic failure is reported only when the
                // logout itself fails.
                VolleyErrorHandler.isBadTicketError(errorMessage) -> {
                    logOutAndRemoveUser(ZSurveyDelegate.getInstance(), object : IamLogoutListener {
                        override fun onLogOutSuccess() {
                            cancelAllRequest()
                            AuthenticationUtils.clearDataAndLogout()
                        }

                        override fun onLogOutFailed() {
                            viewApiResponseListener.onApiCallFailure(tag, true, getStringVal(R.string.something_went_wrong))
                        }
                    })
                }
                VolleyErrorHandler.canShowOfflineData(errorMessage) -> {
                    // Each of these three recognised cases calls its own hook first and then
                    // onApiCallFailure with isUnKnownError false, so the listener receives both
                    // calls in that order.
                    viewApiResponseListener.onShowOfflineData(tag)
                    viewApiResponseListener.onApiCallFailure(tag, isUnKnownError = false, errorMessage = getStringVal(errorMessage))
                }
                VolleyErrorHandler.isPermissionDenied(errorMessage) -> {
                    viewApiResponseListener.onPermissionDenied(tag)
                    viewApiResponseListener.onApiCallFailure(tag, isUnKnownError = false, errorMessage = getStringVal(errorMessage))
                }
                VolleyErrorHandler.isFeatureRestrictionError(errorMessage) -> {
                    viewApiResponseListener.onFeatureRestricted(tag)
                    viewApiResponseListener.onApiCallFailure(tag, isUnKnownError = false, errorMessage = getStringVal(errorMessage))
                }
                else -> {
                    // Any error not matched above is reported as unknown.
                    viewApiResponseListener.onApiCallFailure(
                            tag,
                            isUnKnownError = true,
                            errorMessage = getStringVal(errorMessage)
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * requestType picks the sender: 1001 for string, 1002 for JSON array, 1003 for JSON object.
     * jsonArrayBody is used only for 1002 and jsonObjectBody only for 1003. A null or empty url,
     * or no network, is reported to callback at once and nothing is sent.
     */
    fun doApiRequest(
            requestType: Int,
            method: Int,
            url: String?,
            requestTag: String,
            jsonArrayBody: JSONArray? = null,
            jsonObjectBody: JSONObject? = null,
            callback: ViewApiResponseListener
    ) {
        try {
            if (url.isNullOrEmpty()) {
                callback.onApiCallFailure(requestTag, true, "Invalid URL")
                return
            }
            if (!NetworkUtils.haveNetworkConnection(ZSurveyDelegate.getInstance())) {
                callback.onNoNetWorkFound(requestTag)
                return
            }
            // The request is built inside apiCall with the fetched token. A token failure goes to
            // callback as an unknown failure, using the error's description or a fixed text.
            // onLoggedOut clears user data without notifying callback.
            IamAccessTokenGenerator.initiateApiCall(
                    context = ZSurveyDelegate.getInstance(),
                    apiCall = { token ->
                        viewApiResponseListener = callback
                        viewApiResponseListener.onApiCallInitiated(requestTag)
                        val requestHeader = hashMapOf<String, String>()
                        requestHeader["Authorization"] = token
                        requestHeader += ApiUtils.getMDMHeader() ?: mapOf()
                        val cookie = CookieManager.getInstance().getCookie(url)
                        if (cookie != null) {
                            // Cookie and User-agent are written after the MDM headers, so they
                            // replace any MDM entry with the same key, while MDM entries replace
                            // Authorization if they share its key. The cookie is read before
                            // CookieUtils.customizeCookie runs for this url, so the header carries
                            // the value as read here.
                            requestHeader["Cookie"] = cookie
                        }
                        val userAgent = ApiUtils.getUserAgent(ZSurveyDelegate.getInstance())
                        if (userAgent != null) {
                            requestHeader["User-agent"] = userAgent
                        }
                        CookieUtils.customizeCookie(url)
                        when (requestType) {
                            // string request
                            1001 -> {
                                // this is passed as the result listener, so the reply returns
                                // through onSuccess or onFailure. A requestType other than 1001 to
                                // 1003 sends nothing, although onApiCallInitiated has already
                                // fired.
                                doStringRequest(method, url, requestTag, requestHeader, this)
                            }
                            // JSON array request
                            1002 -> {
                                LoggerUtil.logMsg(requestTag, url)
                                // Map minus a key set builds a new map for logging only, so
                                // Authorization and Cookie are left out of the log yet are still
                                // sent.
                                LoggerUtil.logMsg(requestTag, requestHeader - setOf("Authorization", "Cookie"))
                                LoggerUtil.logMsg(requestTag, jsonArrayBody)
                                doJsonArrayRequest(method, url, requestTag, jsonArrayBody, requestHeader, this)
                            }
                            // JSON object request
                            1003 -> {
                                // Only JSON object requests whose url contains templates/ get the
                                // mini content header.
                                if (url.contains("templates/")) {
                                    requestHeader["x-accept-content"] = "mini"
                                }
                                LoggerUtil.logMsg(requestTag, url)
                                LoggerUtil.logMsg(requestTag, requestHeader - setOf("Authorization", "Cookie"))
                                LoggerUtil.logMsg(requestTag, jsonObjectBody)
                                doJsonObjectRequest(method, url, requestTag, jsonObjectBody, requestHeader, this)
                            }
                        }
                    },
                    onFailure = { error ->
                        val errorMessage = error?.description ?: "Token Fetch Failed"
                        callback.onApiCallFailure(requestTag, true, errorMessage)
                    },
                    onLoggedOut = {
                        AuthenticationUtils.clearDataAndLogout()
                    }
            )
        } catch (e: Exception) {
            // Exceptions thrown while checking or starting the call are reported to callback as
            // unknown failures.
            callback.onApiCallFailure(requestTag, true, getStringVal(R.string.something_went_wrong))
        }
    }
}
