// Stand-in for the outside analytics SDK: accepts events and sends nothing.
package com.zoho.apptics.analytics

import org.json.JSONObject

object AppticsEvents {
    @JvmOverloads
    fun addEvent(eventName: String, groupName: String, properties: JSONObject? = null) {}
}
