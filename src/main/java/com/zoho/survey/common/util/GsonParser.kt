/*
 * Implements JsonParser by handing both directions straight to the injected Gson instance, using
 * the given Type for generic targets.
 */
package com.zoho.survey.common.util

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonParser(
    private val gson: Gson
): JsonParser {

    override fun <T> fromJson(json: String, type: Type): T {
        return gson.fromJson(json,type)
    }

    override fun <T> toJson(obj: T, type: Type): String {
        return gson.toJson(obj,type)
    }
}
