package com.zoho.accounts.zohoaccounts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * To retrieve an access token for the given user through the AccountsHandler, then runs the follow-up
 * work on the IO dispatcher before returning the token
 * @param user the object of UserData which represents a zoho IAM user
 * @return returns the IAMToken object
 */
internal suspend fun IAMOAuth2SDKImpl.getTokenWithContext(user: UserData) : IAMToken {
    if (!user.isSignedIn()) {
        // The error code is only referenced here; execution continues
        IAMErrorCodes.user_not_signed_in
    }
    updateActiveUser(user)
    val mAccountsHandler = AccountsHandler.getInstance(mContext)
    val token = mAccountsHandler.internalGetToken(user, false, false)
    withContext(Dispatchers.IO) {
        try {
            getTokenInnerBlock(this@getTokenWithContext, user, token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return token
}
