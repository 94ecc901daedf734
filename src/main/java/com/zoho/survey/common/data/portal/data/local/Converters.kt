/*
 * Turns lists of Portal and Department into JSON text and back through the injected JsonParser, so
 * Room can keep them in a single TEXT column. Each method builds a TypeToken for an ArrayList of
 * the element type so the parser knows the generic element type.
 */
package com.zoho.survey.common.data.portal.data.local

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.zoho.survey.common.data.portal.remote.model.Department
import com.zoho.survey.common.data.portal.remote.model.Portal
import com.zoho.survey.common.util.JsonParser

@ProvidedTypeConverter
class Converters (
    private val jsonParser: JsonParser
){
    @TypeConverter
    fun fromPortalJson(json: String): List<Portal> {
        val type = object : TypeToken<ArrayList<Portal>>() {}.type
        // A null result from the parser becomes an empty list rather than a null the non-null
        // return type cannot hold.
        return jsonParser.fromJson(json, type) ?: emptyList()
    }

    @TypeConverter
    fun toPortalJson(portals: List<Portal>): String {
        val type = object : TypeToken<ArrayList<Portal>>() {}.type
        // A null result from the parser is stored as "[]" so the NOT NULL column always gets text.
        return jsonParser.toJson(portals, type) ?: "[]"
    }

    @TypeConverter
    fun fromDepartmentJson(json: String): List<Department> {
        val type = object : TypeToken<ArrayList<Department>>() {}.type
        return jsonParser.fromJson(json, type) ?: emptyList()
    }

    @TypeConverter
    fun toDepartmentJson(departments: List<Department>): String {
        val type = object : TypeToken<ArrayList<Department>>() {}.type
        return jsonParser.toJson(departments, type) ?: "[]"
    }
}
