/*
 * Relays token-fetch results from the OAuth SDK to an IAMTokenFetchListener and also serves as its
 * own logout listener. The three error codes checked below are treated as a dead session. For
 * them, the current user is logged out, and the logout outcome is reported instead of the original
 * error.
 */
package com.zoho.survey.authentication

import android.content.Context
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback

class IAMTokenCallBack constructor(
    private val context: Context,
    private val internalTokenFetch: IAMTokenFetchListener
) : IAMTokenCallback(), IAMOAuth2SDK.OnLogoutListener {

    override fun onTokenFetchInitiated() {
        internalTokenFetch.onTokenFetchedInitiated()
    }

    override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
        if (
            errorCode == IAMErrorCodes.invalid_mobile_code ||
            errorCode == IAMErrorCodes.no_user ||
            errorCode == IAMErrorCodes.inactive_refreshtoken
        ) {
            // Passing this makes onLogoutSuccess or onLogoutFailed the final callback for these
            // errors.
            getIamOauthSdkInstance(context).logoutAndRemoveCurrentUser(this)
        } else {
            internalTokenFetch.onTokenFetchFailed(errorCode)
        }
    }

    override fun onTokenFetchComplete(token: IAMToken?) {
        // A null token object and an empty token string both count as failure, reported with a
        // null error code.
        if(token?.token.isNullOrEmpty()) {
            internalTokenFetch.onTokenFetchFailed(null)
            return
        }
        internalTokenFetch.onTokenFetched(token)
    }

    override fun onLogoutFailed() {
        internalTokenFetch.onTokenFetchFailed(null)
    }

    override fun onLogoutSuccess() {
        internalTokenFetch.onAppLoggedOut()
    }

}
