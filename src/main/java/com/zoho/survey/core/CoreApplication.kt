/*
 * Process-wide holder for a Context assigned by init. It also has helpers that unwrap a Context to
 * its AppCompatActivity and run a block without letting its Exceptions escape.
 */
package com.zoho.survey.core

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

object CoreApplication {
    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context

    fun init(context: Context) {
        applicationContext = context
    }

    /**
     * Recurses through the base contexts of each ContextWrapper until it reaches an
     * AppCompatActivity. It returns null if the chain ends at a non-wrapper.
     */
    fun Context.findActivity(): AppCompatActivity? = when (this) {
        is AppCompatActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

    fun doSafeCall(
        runThis: () -> Unit,
        catchBlock: (Exception) -> Unit = {},
        finallyBlock: () -> Unit = {},
    ) {
        try {
            runThis()
        } catch (e: Exception) {
            e.printStackTrace()
            catchBlock(e)
        } finally {
            finallyBlock()
        }
    }
}
