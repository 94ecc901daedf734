/*
 * Turns a numeric error code into a SurveyException that carries a localized message. Codes above
 * 2000 are looked up in the service's own table, and all other codes in the HTTP status table. An
 * unlisted code in either table falls back to e_unknown. handleApi reads the code and message from
 * the returned exception rather than throwing it.
 */
package com.zoho.survey.core.network.error

import com.zoho.survey.core.network.R
import com.zoho.survey.resources.utils.StringUtils
import java.net.HttpURLConnection

object ErrorHandler {

    /**
     * Example: 2303 gives e_permission_denied, 403 also gives e_permission_denied, and 2000 counts
     * as an HTTP code and gives e_unknown.
     */
    fun mapException(errorCode: Int): SurveyException{
        if (errorCode > 2000) {
            return mapSurveyError(errorCode)
        }
        return mapHttpError(errorCode)
    }

    /**
     * Ignores the passed exception and returns code 0 with e_unknown.
     */
    fun mapExceptionNew(e: Exception): SurveyException {
        return SurveyException(0, StringUtils.getStringVal(R.string.e_unknown))
    }

    /**
     * Only reached for codes above 2000. 2001 and 2002 share the invalid-token message, which HTTP
     * 401 also uses.
     */
    private fun mapSurveyError(errorCode: Int): SurveyException {
        val message = when (errorCode) {
            2001, 2002 -> {
                R.string.e_invalid_token
            }
            2303 -> {
                R.string.e_permission_denied
            }
            2304 -> {
                R.string.e_invalid_portal
            }
            2305 -> {
                R.string.e_invalid_department
            }
            2306 -> {
                R.string.e_invalid_survey
            }
            2307 -> {
                R.string.e_invalid_shared_survey
            }
            404 -> {
                R.string.report_qns_delete
            }
            2010 -> {
                R.string.e_invalid_email
            }
            2301 -> {
                R.string.e_upgrade
            }
            2404 -> {
                R.string.empty_value
            }
            else -> {
                R.string.e_unknown
            }
        }
        // getStringVal resolves the resource id to text at mapping time.
        return SurveyException(errorCode, StringUtils.getStringVal(message))
    }


    /**
     * Handles codes up to 2000, including 0, which handleApi uses for the offline case.
     */
    private fun mapHttpError(errorCode: Int): SurveyException {
        val message = when (errorCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                R.string.e_request
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                R.string.e_invalid_token
            }
            HttpURLConnection.HTTP_FORBIDDEN -> {
                R.string.e_permission_denied
            }
            HttpURLConnection.HTTP_NOT_FOUND -> {
                R.string.report_qns_delete
            }
            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                R.string.e_unexpected_server_side
            }
            505 -> {
                R.string.e_encoding
            }
            530 -> {
                R.string.no_question_selected
            }
            0 -> {
                R.string.no_network
            }
            else -> {
                R.string.e_unknown
            }
        }
        return SurveyException(errorCode, StringUtils.getStringVal(message))
    }
}
