/*
 * Keeps one shared Context, and init must run before applicationContext is read.
 */
package com.zoho.survey.resources

import android.content.Context

object ResourcesApplication {
    lateinit var applicationContext: Context

    fun init(context: Context) {
        applicationContext = context
    }
}
