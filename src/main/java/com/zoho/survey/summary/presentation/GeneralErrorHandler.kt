/*
 * When installed in a coroutine context, it copies the message of an uncaught exception into the
 * view model's generalError.
 */
package com.zoho.survey.summary.presentation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class GeneralErrorHandler(
    private val model: ReportBaseViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null message becomes the string "null" through toString.
        model.generalError.value = exception.message.toString()
    }
}
