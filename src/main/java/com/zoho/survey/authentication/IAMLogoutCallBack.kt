/*
 * Bridges the SDK's logout listener to an IamLogoutListener, with one forwarded call for each
 * outcome.
 */
package com.zoho.survey.authentication

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class IAMLogoutCallBack(
    private val logoutCallBack: IamLogoutListener
) : IAMOAuth2SDK.OnLogoutListener {
    override fun onLogoutFailed() {
        logoutCallBack.onLogOutFailed()
    }

    override fun onLogoutSuccess() {
        logoutCallBack.onLogOutSuccess()
    }
}
