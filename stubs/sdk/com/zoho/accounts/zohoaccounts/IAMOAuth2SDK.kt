// Stand-in for the outside sign-in SDK: its entry point, which signs a local user in at once.
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

abstract class IAMOAuth2SDK {

    interface OnLogoutListener {
        fun onLogoutSuccess()
        fun onLogoutFailed()
    }

    abstract val isUserSignedIn: Boolean
    abstract val currentUser: UserData?

    abstract fun init(clientId: String, appName: String, iamServerUrl: String, redirUrl: String, scopes: String, showLogs: Boolean)
    abstract fun setSupportedDC(dcList: ArrayList<ZIAMLoginModel>, environment: EnvironmentType)
    abstract suspend fun getToken(user: UserData): IAMToken?
    abstract fun getToken(callback: IAMTokenCallback)
    abstract fun presentAccountChooser(activity: AppCompatActivity, callback: IAMTokenCallback)
    abstract fun presentSignUpScreen(activity: FragmentActivity, callback: IAMTokenCallback)
    abstract fun logoutAndRemoveCurrentUser(listener: OnLogoutListener)
    abstract fun closeAccount(activity: FragmentActivity, user: UserData, callback: IAMTokenCallback)
    abstract fun enhanceToken(configs: com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs, user: UserData, forceFetch: Boolean, callback: EnhanceTokenCallback)
    abstract fun handleRedirection(activity: Activity)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): IAMOAuth2SDK = IAMOAuth2SDKImpl.of(context)
    }
}
