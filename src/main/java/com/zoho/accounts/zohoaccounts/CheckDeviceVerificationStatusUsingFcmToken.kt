/*
 * Returns whatever IAMToken getToken yields for this user, adding no steps.
 */
package com.zoho.accounts.zohoaccounts

suspend fun IAMOAuth2SDKImpl.checkDeviceVerificationStatusUsingFcmToken(userData: UserData): IAMToken {

    return getToken(userData)
}
