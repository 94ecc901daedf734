/*
 * When invoked as a function, builds a UserData from a user-info JSON object and hands it to the
 * optional listener.
 */
package com.zoho.accounts.zohoaccounts

import org.json.JSONObject

class InsertUserDataAndReturnAction(private val userInfo: JSONObject, private val zuid: String, private val isSSOAccount: Boolean, private val location: String, private val baseURL: String, private val userFetchListener: UserData.UserFetchListener?) : () -> Unit {
    override fun invoke() {
        // optString gives an empty string for a missing key, so absent fields never throw here.
        val email = userInfo.optString("Email")
        val name = userInfo.optString("Display_Name")
        val first_name = userInfo.optString("First_Name")
        val last_name = userInfo.optString("Last_Name")
        // Scopes come from the IAMConfig singleton; with no listener, the built object is just
        // dropped.
        val userData = UserData(zuid, email, name, isSSOAccount, location, IAMConfig.getInstance().initScopes, baseURL, true, "0", false, false, first_name, last_name)
        userFetchListener?.onSuccess(userData)
    }
}
