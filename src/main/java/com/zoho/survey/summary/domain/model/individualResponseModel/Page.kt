/*
 * Models one page of an individual survey response, grouping its answered questions with the page
 * score.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a JSON key that is absent leaves an empty value or false.
 */
data class Page(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("questions")
    val questions: List<Question> = listOf(),
    @SerializedName("score")
    val score: Score = Score(),
    @SerializedName("showPageDescription")
    val showPageDescription: Boolean = false,
    @SerializedName("skippedByLogic")
    val skippedByLogic: Boolean = false
)
