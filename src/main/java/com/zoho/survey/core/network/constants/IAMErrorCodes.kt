/*
 * Constants for the unauthorized status and the invalid-token error text.
 */
package com.zoho.survey.core.network.constants

object IAMErrorCodes {

    const val UNAUTHORIZED_ERROR_CODE = 401
    const val INVALID_TOKEN_ERROR_CODE = "Invalid OAuth Token"

}
