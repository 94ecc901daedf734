/*
 * Delegates to getToken for the given user and returns its token unchanged.
 */
package com.zoho.accounts.zohoaccounts

suspend fun IAMOAuth2SDKImpl.checkDeviceVerificationStatusToken(userData: UserData): IAMToken {

    return getToken(userData)
}
