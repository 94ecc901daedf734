/*
 * Receives the sign-in redirect and hands itself to the OAuth SDK to finish the flow.
 */
package com.zoho.survey.authentication

import android.os.Bundle
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HandleRedirectionActivity : Hilt_HandleRedirectionActivity() {

    @Inject
    lateinit var iamOAuthSdk: IAMOAuth2SDK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt sets this field during super.onCreate, so the call must stay after it.
        iamOAuthSdk.handleRedirection(this)
    }
}
