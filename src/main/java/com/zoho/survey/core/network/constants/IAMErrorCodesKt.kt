/*
 * Statuses that ErrorResponseParsingInterceptor treats as signed out, holding only 401.
 */
@file:JvmName("IAMErrorCodesKt")

package com.zoho.survey.core.network.constants

val AUTH_ERROR_CODES: ArrayList<Int> = arrayListOf(IAMErrorCodes.UNAUTHORIZED_ERROR_CODE)
