// Stand-in for the outside analytics SDK: remembers the tracked user; nothing is sent.
package com.zoho.apptics.common

object AppticsUser {
    var currentUser: String? = null
        private set

    fun setUser(userId: String, orgId: String? = null) {
        currentUser = userId
    }
}
