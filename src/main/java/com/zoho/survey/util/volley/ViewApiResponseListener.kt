/*
 * Callbacks through which ApiRequestManager reports each request's lifecycle, keyed by request
 * tag; only success, failure and no-network must be implemented, while the other hooks default to
 * doing nothing.
 */
package com.zoho.survey.util.volley

interface ViewApiResponseListener {
    fun onApiCallSuccess(requestTag: String, apiResponse: Any?)
    fun onApiCallFailure(requestTag: String, isUnKnownError: Boolean, errorMessage: String)
    fun onNoNetWorkFound(requestTag: String)
    fun onShowOfflineData(requestTag: String) {}
    fun onPermissionDenied(requestTag: String) {}
    fun onFeatureRestricted(requestTag: String) {}
    fun onApiCallInitiated(requestTag: String) {}
    fun onApiCallTerminated(requestTag: String) {}
}
