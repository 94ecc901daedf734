/*
 * IOException base for all survey errors, giving a default type and hint that subclasses override.
 */
package com.zoho.survey.surveylist.data

import java.io.IOException

open class SurveyExceptionHandler() : IOException() {

    open val type : Int
        get() = 10

    open val messageHint : String
        get() = "getString(R.string.contact_support)"
}
