package com.zoho.payload.encryptor.util

import android.content.Context
import com.zoho.payload.encryptor.EncryptedSharedPref

/**
 * Stores the crypt library's keys and handshake expiry where EncryptedSharedPref reads them.
 */
object PrefHelper {

    fun storeKey(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).commit()
    }

    fun removeKey(context: Context, key: String) {
        prefs(context).edit().remove(key).commit()
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(EncryptedSharedPref.PREF_FILE, Context.MODE_PRIVATE)
}
