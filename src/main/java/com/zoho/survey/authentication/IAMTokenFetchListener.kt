/*
 * Callbacks for a token request: start, failure with an optional error code, success with the
 * token, and forced logout.
 */
package com.zoho.survey.authentication

import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMToken

interface IAMTokenFetchListener {

    fun onTokenFetchedInitiated()

    fun onTokenFetchFailed(errorCode: IAMErrorCodes?)

    fun onTokenFetched(token: IAMToken?)

    fun onAppLoggedOut()
}
