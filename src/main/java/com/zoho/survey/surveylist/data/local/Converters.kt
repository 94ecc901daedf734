/*
 * Lets Room store lists of survey detail models as JSON text columns by pairing a reader and a
 * writer for each model type. Each method builds a Gson TypeToken for its list type and hands the
 * work to the injected JsonParser. Because the class is a provided type converter, Room does not
 * create it, and an instance must be given to the database builder before any conversion runs.
 */
package com.zoho.survey.surveylist.data.local

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.zoho.survey.common.util.JsonParser
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.model.details.CustomVariable
import com.zoho.survey.surveylist.domain.model.details.Page
import com.zoho.survey.surveylist.domain.model.details.Question
import com.zoho.survey.surveylist.domain.model.details.RespondentVariable

@ProvidedTypeConverter
class Converters(private val jsonParser: JsonParser) {

    /**
     * Each reader and writer pair must stay symmetric, since Room calls the reader on text that
     * the matching writer produced.
     */
    @TypeConverter
    fun fromCollectorJson(json: String): List<Collector> {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which an
        // erased List<Collector> alone cannot give Gson.
        val type = object : TypeToken<ArrayList<Collector>>() {}.type
        // A null parse result becomes an empty list, so the non-null return type holds even when
        // the parser yields null.
        return jsonParser.fromJson(json, type) ?: emptyList()
    }

    @TypeConverter
    fun toCollectorsJson(value: List<Collector>): String {
        val type = object : TypeToken<ArrayList<Collector>>() {}.type
        // A null encoding is stored as an empty JSON array rather than as a null column.
        return jsonParser.toJson(value, type) ?: "[]"
    }


    @TypeConverter
    fun fromCustomVariableJson(json: String): List<CustomVariable> {
        val type = object : TypeToken<ArrayList<CustomVariable>>() {}.type
        return jsonParser.fromJson(json, type) ?: emptyList()
    }

    @TypeConverter
    fun toCustomVariableJson(value: List<CustomVariable>): String {
        val type = object : TypeToken<ArrayList<CustomVariable?>?>() {}.type
        return jsonParser.toJson(value, type) ?: "[]"
    }

    @TypeConverter
    fun fromRespondentVariableJson(json: String): List<RespondentVariable> {
        val type = object : TypeToken<ArrayList<RespondentVariable>>() {}.type
        return jsonParser.fromJson(json, type) ?: emptyList()
    }

    @TypeConverter
    fun toRespondentVariableJson(value: List<RespondentVariable>): String {
        val type = object : TypeToken<ArrayList<RespondentVariable?>?>() {}.type
        return jsonParser.toJson(value, type) ?: "[]"
    }

    @TypeConverter
    fun fromPageJson(json: String): List<Page> {
        val type = object : TypeToken<ArrayList<Page>>() {}.type
        return jsonParser.fromJson(json, type) ?: emptyList()
    }

    @TypeConverter
    fun toPageJson(value: List<Page>): String {
        val type = object : TypeToken<ArrayList<Page?>?>() {}.type
        return jsonParser.toJson(value, type) ?: "[]"
    }

    @TypeConverter
    fun fromQuestionJson(json: String): List<Question> {
        val type = object : TypeToken<ArrayList<Question>>() {}.type
        return jsonParser.fromJson(json, type) ?: emptyList()
    }

    @TypeConverter
    fun toQuestionJson(value: List<Question>): String {
        val type = object : TypeToken<ArrayList<Question?>?>() {}.type
        return jsonParser.toJson(value, type) ?: "[]"
    }
}
