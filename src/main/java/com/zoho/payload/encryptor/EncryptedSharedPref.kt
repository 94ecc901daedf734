package com.zoho.payload.encryptor

import android.content.Context

/**
 * Reads the crypt library's stored keys from its app-private preferences (written by PrefHelper
 * and KeyStoreHelper).
 */
class EncryptedSharedPref {

    fun loadSecureData(context: Context, key: String): String? =
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(key, null)

    companion object {
        const val PREF_FILE = "zcrypt_secure_prefs"
    }
}
