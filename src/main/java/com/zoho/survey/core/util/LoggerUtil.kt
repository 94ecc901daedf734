/*
 * Provides logging entry points for messages, long strings and exceptions; most are @JvmStatic, so
 * Java code can call them without an instance.
 */
package com.zoho.survey.core.util

object LoggerUtil {

    @JvmStatic
    fun logMsg(tag: String, obj: Any?) {
    }

    @JvmStatic
    fun logLargeMsg(tag: String, veryLongString: String?) {
    }

    @JvmStatic
    fun logException(e: Throwable) {
    }

    @JvmStatic
    fun logException(e: Exception) {
    }

    fun log(msg: String) {
    }

    @JvmStatic
    fun logExceptionThrowable(e: Throwable?) {
    }
}
