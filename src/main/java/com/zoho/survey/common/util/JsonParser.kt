/*
 * Converts between JSON text and objects of an explicitly given reflection Type.
 */
package com.zoho.survey.common.util

import java.lang.reflect.Type

interface JsonParser {
    fun<T> fromJson(json: String,type: Type): T
    fun<T> toJson(obj:T, type: Type) :String
}
