// Stand-in for the outside sign-in SDK: signs a local user in at once and keeps the state in SharedPreferences.
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs

class IAMOAuth2SDKImpl private constructor(val mContext: Context) : IAMOAuth2SDK() {

    private val handler get() = AccountsHandler.getInstance(mContext)

    override val isUserSignedIn: Boolean get() = handler.storedToken() != null

    override val currentUser: UserData? get() = if (isUserSignedIn) handler.localUser() else null

    /**
     * Keeps only the scopes; the client id, app name and server and redirect URLs are dropped,
     * though the real SDK needs them to reach the accounts server.
     */
    override fun init(clientId: String, appName: String, iamServerUrl: String, redirUrl: String, scopes: String, showLogs: Boolean) {
        IAMConfig.getInstance().initScopes = scopes
    }

    /**
     * Empty in this stub: the data-centre list is not kept, so no sign-in is ever routed by it.
     */
    override fun setSupportedDC(dcList: ArrayList<ZIAMLoginModel>, environment: EnvironmentType) {}

    override suspend fun getToken(user: UserData): IAMToken = getTokenWithContext(user)

    override fun getToken(callback: IAMTokenCallback) {
        callback.onTokenFetchInitiated()
        val user = currentUser
        if (user == null) callback.onTokenFetchFailed(IAMErrorCodes.user_not_signed_in)
        else callback.onTokenFetchComplete(handler.internalGetToken(user, false, false))
    }

    override fun presentAccountChooser(activity: AppCompatActivity, callback: IAMTokenCallback) = signIn(callback)

    override fun presentSignUpScreen(activity: FragmentActivity, callback: IAMTokenCallback) = signIn(callback)

    private fun signIn(callback: IAMTokenCallback) {
        handler.signInLocalUser()
        getToken(callback)
    }

    override fun logoutAndRemoveCurrentUser(listener: OnLogoutListener) {
        handler.signOut()
        listener.onLogoutSuccess()
    }

    override fun closeAccount(activity: FragmentActivity, user: UserData, callback: IAMTokenCallback) {
        callback.onTokenFetchInitiated()
        val token = IAMToken(handler.storedToken())
        handler.signOut()
        callback.onTokenFetchComplete(token)
    }

    override fun enhanceToken(configs: SilentVerificationConfigs, user: UserData, forceFetch: Boolean, callback: EnhanceTokenCallback) {
        callback.onTokenFetchInitiated()
        val token = IAMToken(handler.storedToken())
        if (token.token == null) callback.onTokenFetchFailed(token) else callback.onTokenFetchComplete(token)
    }

    override fun handleRedirection(activity: Activity) = activity.finish()

    fun updateActiveUser(user: UserData) = handler.setActiveZuid(user.zuid)

    companion object {
        @Volatile
        internal var last: IAMOAuth2SDKImpl? = null

        internal fun of(context: Context): IAMOAuth2SDKImpl =
            last?.takeIf { it.mContext === (context.applicationContext ?: context) }
                ?: IAMOAuth2SDKImpl(context.applicationContext ?: context).also { last = it }
    }
}

internal fun getTokenInnerBlock(sdk: IAMOAuth2SDKImpl, user: UserData, token: IAMToken) {
    if (token.token != null && user.isSignedIn()) AccountsHandler.getInstance(sdk.mContext).keepToken(token.token)
}
