// Stand-in for the outside sign-in SDK: the callback types and error codes of a token request.
package com.zoho.accounts.zohoaccounts

abstract class IAMTokenCallback {
    abstract fun onTokenFetchInitiated()
    abstract fun onTokenFetchComplete(token: IAMToken?)
    abstract fun onTokenFetchFailed(errorCode: IAMErrorCodes?)
}

abstract class EnhanceTokenCallback {
    abstract fun onTokenFetchInitiated()
    abstract fun onTokenFetchComplete(token: IAMToken?)
    abstract fun onTokenFetchFailed(token: IAMToken?)
}

enum class IAMErrorCodes(val description: String) {
    invalid_mobile_code("Invalid mobile code"),
    no_user("No user"),
    inactive_refreshtoken("Inactive refresh token"),
    user_not_signed_in("User not signed in"),
}
