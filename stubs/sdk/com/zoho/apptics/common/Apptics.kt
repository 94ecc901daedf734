// Stand-in for the outside analytics SDK: keeps the app context for its settings store; nothing is sent.
package com.zoho.apptics.common

import android.content.Context

object Apptics {
    internal var context: Context? = null
    private var resetOnDCSwitch = false

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun setResetOnDCSwitch(reset: Boolean) {
        resetOnDCSwitch = reset
    }
}
