// Stand-in for the outside sign-in SDK: the browser-tab sign-in pieces its receiver uses (no browser is opened).
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

enum class ResultCode { user_feedback }

open class ChromeTabActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.current = this
    }

    fun handleResult(resultCode: ResultCode) = finish()

    override fun onDestroy() {
        if (ActivityTracker.current === this) ActivityTracker.current = null
        super.onDestroy()
    }
}

object ActivityTracker {
    internal var current: ChromeTabActivity? = null

    @JvmStatic
    fun getCurrentActivity(): ChromeTabActivity? = current
}

class ChromeTabLauncher {
    fun launch(intent: Intent, context: Context) = context.startActivity(intent)
}

class AccountsManager private constructor() {
    class State {
        var isLoginCancelled: Boolean = false
    }

    /**
     * In this stub the answer comes from the last instance made through IAMOAuth2SDK.getInstance,
     * so it is false until one exists.
     */
    fun isUserSignedIn(): Boolean = IAMOAuth2SDKImpl.last?.isUserSignedIn ?: false

    companion object {
        val state = State()

        @JvmStatic
        fun getInstance() = AccountsManager()
    }
}
