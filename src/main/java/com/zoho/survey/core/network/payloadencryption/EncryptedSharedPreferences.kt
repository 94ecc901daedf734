/*
 * Wraps an injected SharedPreferences as a singleton with string put, get, remove and clear; each
 * write runs inside the core-ktx edit block, which applies asynchronously by default.
 */
package com.zoho.survey.core.network.payloadencryption

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EncryptedSharedPreferences @Inject constructor(
    private val encryptedSharedPreferences: SharedPreferences
) {

    fun putString(key: String, value: String) {
        encryptedSharedPreferences.edit {
            putString(key, value)
        }
    }

    /**
     * Returns defaultValue, which is null unless given, when the key is absent.
     */
    fun getString(key: String, defaultValue: String? = null): String? {
        return encryptedSharedPreferences.getString(key, defaultValue)
    }

    fun remove(key: String) {
        encryptedSharedPreferences.edit {
            remove(key)
        }
    }

    fun clear() {
        encryptedSharedPreferences.edit {
            clear().apply()
        }
    }
}
