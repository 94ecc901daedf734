// Stand-in for the outside sign-in SDK: the signed-in user and its data-centre details.
package com.zoho.accounts.zohoaccounts

class UserData(
    val zuid: String, val email: String, val displayName: String, val isSSOAccount: Boolean, val location: String,
    val currScopes: String, val accountsBaseURL: String, private val signedIn: Boolean, status: String,
    flag1: Boolean, flag2: Boolean, val firstName: String, val lastName: String
) {
    interface UserFetchListener {
        fun onSuccess(userData: UserData)
    }

    val dclData: DCLData get() = DCLData(accountsBaseURL, AccountsHandler.baseDomain(), false, location)

    fun isSignedIn(): Boolean = signedIn
}

class DCLData(val accountsUrl: String, val baseDomain: String, val isPrefixed: Boolean, val location: String)
