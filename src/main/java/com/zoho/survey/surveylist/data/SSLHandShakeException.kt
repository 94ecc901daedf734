/*
 * Result of mapException for an SSLHandshakeException, with fixed values that are the same as
 * those of SocketTimeOutException.
 */
package com.zoho.survey.surveylist.data

class SSLHandShakeException : SurveyExceptionHandler() {
    override val message: String
        get() = "getString(R.string.unable_to_process)"
    override val messageHint: String
        get() = "getString(R.string.contact_support)"
    override val type: Int
        get() = 10
}
