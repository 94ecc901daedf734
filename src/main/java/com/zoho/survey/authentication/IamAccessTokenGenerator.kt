/*
 * Fetches an access token and maps the listener callbacks onto plain lambdas, so callers can run
 * an authorized request without implementing the listener.
 */
package com.zoho.survey.authentication

import android.content.Context
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMToken

object IamAccessTokenGenerator {

    fun initiateApiCall(
        context: Context,
        apiCall: (authHeader: String) -> Unit,
        onFailure: (errorCode: IAMErrorCodes?) -> Unit,
        onLoggedOut: () -> Unit
    ) {
        getIamAccessToken(
            context,
            object : IAMTokenFetchListener {
                // The start of the fetch is deliberately ignored.
                override fun onTokenFetchedInitiated() {

                }

                override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                    onFailure(errorCode)
                }

                override fun onTokenFetched(token: IAMToken?) {
                    // Builds the authorization header from the scheme literal, which already ends
                    // in a space, followed by the raw token.
                    apiCall("Zoho-oauthtoken " + token?.token)
                }

                override fun onAppLoggedOut() {
                    onLoggedOut()
                }
            }
        )
    }
}
