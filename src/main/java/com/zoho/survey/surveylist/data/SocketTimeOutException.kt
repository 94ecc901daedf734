/*
 * Result of mapException for a SocketTimeoutException; it shares its message and hint with
 * SSLHandShakeException and UnKnownException.
 */
package com.zoho.survey.surveylist.data

class SocketTimeOutException : SurveyExceptionHandler() {
    override val message: String
        get() = "getString(R.string.unable_to_process)"
    override val messageHint: String
        get() = "getString(R.string.contact_support)"
    override val type: Int
        get() = 10
}
