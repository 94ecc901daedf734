/*
 * Exception type holding an error code and its resolved message.
 */
package com.zoho.survey.core.network.error

class SurveyException(val errorCode: Int, stringVal: String) : Exception() {
    val errorMessage: String = stringVal
}
