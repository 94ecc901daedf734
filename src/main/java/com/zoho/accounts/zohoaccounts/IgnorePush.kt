/*
 * Gson-mapped record of the session token, push type and unique id for a push.
 */
package com.zoho.accounts.zohoaccounts

import com.google.gson.annotations.SerializedName

data class IgnorePush constructor(
    @SerializedName("session_token") val SessionToken: String?,
    @SerializedName("push_type") var pushType: String,
    @SerializedName("unique_id") val uniqueId: Int
)
