/*
 * Result of mapException for a JSONException, with a fixed message and hint and type 10.
 */
package com.zoho.survey.surveylist.data

class JsonParsingException : SurveyExceptionHandler() {
    override val message: String
        get() = "getString(R.string.unknown_error)"
    override val messageHint: String
        get() = "getString(R.string.contact_support)"
    override val type: Int
        get() = 10
}
