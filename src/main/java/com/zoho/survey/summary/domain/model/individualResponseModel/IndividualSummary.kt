/*
 * Holds one survey response that Gson parses from JSON, with each annotated key mapped to a
 * property. Ratings, score, pages and variables nest as their own types, and csatScore reuses the
 * NpsRating shape.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * keys missing from the JSON keep these empty strings, empty lists and zeroed nested objects. The
 * last property, response, has no annotation, so Gson's field naming policy sets its key. Elements
 * of responseNotes are typed Any, so Gson fills them with its generic maps, lists, strings,
 * numbers or booleans.
 */
data class IndividualSummary(
    @SerializedName("averageRating")
    val averageRating: AverageRating = AverageRating(),
    @SerializedName("collectorId")
    val collectorId: String = "",
    @SerializedName("csatScore")
    val csatScore: NpsRating = NpsRating(),
    @SerializedName("userAgent")
    val userAgent: String = "",
    @SerializedName("customVariables")
    val customVariables: List<CustomVariable> = emptyList(),
    @SerializedName("endDate")
    val endDate: String = "",
    @SerializedName("hidden")
    val hidden: Boolean = false,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("ip")
    val ip: String = "",
    @SerializedName("language")
    val language: String = "",
    @SerializedName("npsRating")
    val npsRating: NpsRating = NpsRating(),
    @SerializedName("pages")
    val pages: List<Page> = emptyList(),
    @SerializedName("publicResponseUrl")
    val publicResponseUrl: String = "",
    @SerializedName("respondentVariables")
    val respondentVariables: List<RespondentVariable> = emptyList(),
    @SerializedName("responseNotes")
    val responseNotes: List<Any> = emptyList(),
    @SerializedName("responseUniqueId")
    val responseUniqueId: String = "",
    @SerializedName("responseViewType")
    val responseViewType: String = "",
    @SerializedName("score")
    val score: Score = Score(),
    @SerializedName("startDate")
    val startDate: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("surveyModifiedTime")
    val surveyModifiedTime: String = "",
    @SerializedName("surveyWebUrl")
    val surveyWebUrl: String = "",
    @SerializedName("tags")
    val tags: List<String> = emptyList(),
    @SerializedName("timeTaken")
    val timeTaken: String = "",
    @SerializedName("totalRating")
    val totalRating: TotalRating = TotalRating(),
    val response: String = ""
)
