// Stand-in for the outside sign-in SDK: an access token and the headers a request needs with it.
package com.zoho.accounts.zohoaccounts

class IAMToken(val token: String?) {
    val status: String get() = if (token == null) "failure" else "success"
    val requiredHeaderTokens: HashMap<String, String>
        get() = if (token == null) HashMap() else hashMapOf("Authorization" to "Zoho-oauthtoken $token")
}
