/*
 * Result of mapException for any IOException not matched earlier, with a fixed message and hint
 * and type 10.
 */
package com.zoho.survey.surveylist.data

class IAMException(errorCode : String?): SurveyExceptionHandler() {
    override val message: String
        get() = "errorCode"
    override val type: Int
        get() = 10
    override val messageHint: String
        get() = "iamexceptionhint"
}
