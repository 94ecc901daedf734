/*
 * Result of mapException for an HTTP 401 response; its message is a fixed token string.
 */
package com.zoho.survey.surveylist.data

class UnAuthorizedException : SurveyExceptionHandler() {
    override val message: String
        get() = "UNAUTHORIZED_USER"
    override val messageHint: String
        get() = "getString(R.string.contact_support)"
    override val type: Int
        get() = 10
}
