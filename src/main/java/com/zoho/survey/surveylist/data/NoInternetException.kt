/*
 * Result of mapException for an UnknownHostException, with a fixed message and hint and type 10.
 */
package com.zoho.survey.surveylist.data

class NoInternetException : SurveyExceptionHandler() {
    override val message: String
        get() = " getString(R.string.offline)"
    override val messageHint: String
        get() = "getString(R.string.check_wifi)"
    override val type: Int
        get() = 10
}
