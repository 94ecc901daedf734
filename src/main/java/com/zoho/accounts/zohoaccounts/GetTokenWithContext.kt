package com.zoho.accounts.zohoaccounts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * To retrieve an access token for the given user through the AccountsHandler, then runs the follow-up
 * work on the IO dispatcher before returning the token
 * @param user the object of UserData which represents a zoho IAM user
 * @return returns the IAMToken object, a failure token (no token) when the user is not signed in
 */
internal suspend fun IAMOAuth2SDKImpl.getTokenWithContext(user: UserData) : IAMToken {
    if (!user.isSignedIn()) {
        // IAMErrorCodes.user_not_signed_in: the user is not made active and gets a failure token
        return IAMToken(null)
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
