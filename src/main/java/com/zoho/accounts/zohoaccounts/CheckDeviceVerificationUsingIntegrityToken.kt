/*
 * Passes the user straight to getToken and returns that token as is.
 */
package com.zoho.accounts.zohoaccounts

suspend fun IAMOAuth2SDKImpl.checkDeviceVerificationUsingIntegrityToken(userData: UserData): IAMToken {
    return getToken(userData)
}
