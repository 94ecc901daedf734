/*
 * Adapts a token-fetch callback into account-closing events, forwarding each callback to the
 * matching listener method.
 */
package com.zoho.survey.authentication

import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback

class IAMCloseAccountCallBack(
    private val internalCloseAccount: IAMCloseAccountListener
) : IAMTokenCallback() {
    override fun onTokenFetchInitiated() {
        internalCloseAccount.onAccountCloseInitiated()
    }

    override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
        internalCloseAccount.onAccountCloseFailed(errorCode)
    }

    override fun onTokenFetchComplete(token: IAMToken?) {
        // The token is ignored; only completion is reported as success.
        internalCloseAccount.onAccountCloseSuccess()
    }
}
