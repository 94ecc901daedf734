// Stand-in for the outside sign-in SDK: the local user and token store, in the SharedPreferences of the given context.
package com.zoho.accounts.zohoaccounts

import android.content.Context
import java.util.UUID

class AccountsHandler private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("iam_stand_in", Context.MODE_PRIVATE)

    /**
     * forceRefresh and enhance are ignored: it only hands back the token kept on the device, never
     * a fresh one from the accounts server as the real SDK can.
     */
    fun internalGetToken(user: UserData, forceRefresh: Boolean, enhance: Boolean): IAMToken =
        IAMToken(if (user.zuid == prefs.getString(KEY_ZUID, null)) storedToken() else null)

    internal fun storedToken(): String? = prefs.getString(KEY_TOKEN, null)

    internal fun keepToken(token: String) = prefs.edit().putString(KEY_TOKEN, token).apply()

    internal fun setActiveZuid(zuid: String) = prefs.edit().putString(KEY_ZUID, zuid).apply()

    internal fun signInLocalUser() {
        if (storedToken() == null) prefs.edit().putString(KEY_ZUID, LOCAL_ZUID).putString(KEY_TOKEN, UUID.randomUUID().toString()).commit()
    }

    internal fun signOut() = prefs.edit().clear().commit()

    internal fun localUser(): UserData {
        val domain = baseDomain()
        return UserData(prefs.getString(KEY_ZUID, LOCAL_ZUID)!!, "user@$domain", "Local User", false, "local", IAMConfig.getInstance().initScopes,
            "https://accounts.$domain", true, "0", false, false, "Local", "User")
    }

    companion object {
        private const val KEY_TOKEN = "token"
        private const val KEY_ZUID = "zuid"
        private const val LOCAL_ZUID = "1000"

        internal fun baseDomain(): String = System.getProperty("survey.dc.domain", "survey.localtest")!!.removePrefix("survey.")

        @JvmStatic
        fun getInstance(context: Context) = AccountsHandler(context)
    }
}
