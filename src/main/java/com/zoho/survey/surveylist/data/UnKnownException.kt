/*
 * Fallback result of mapException for unmatched throwables and unlisted HTTP status codes, with
 * fixed values.
 */
package com.zoho.survey.surveylist.data

class UnKnownException : SurveyExceptionHandler() {
    override val message: String
        get() = "getString(R.string.unable_to_process)"
    override val messageHint: String
        get() = "getString(R.string.contact_support)"
    override val type: Int
        get() = 10
}
