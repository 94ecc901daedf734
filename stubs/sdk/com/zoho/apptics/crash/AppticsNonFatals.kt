// Stand-in for the outside crash SDK: non-fatal exceptions are not sent.
package com.zoho.apptics.crash

object AppticsNonFatals {
    fun recordException(throwable: Throwable?) {}
}
