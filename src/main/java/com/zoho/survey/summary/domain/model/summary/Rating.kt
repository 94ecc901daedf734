/*
 * Holds rating counts and scores parsed by Gson, with every field defaulting to zero or blank.
 * Each SerializedName repeats the property name, which keeps the JSON key fixed if a property is
 * later renamed.
 */
package com.zoho.survey.summary.domain.model.summary

import com.google.gson.annotations.SerializedName

data class Rating(
    @SerializedName("detractors")
    val detractors: Int = 0,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("npsScore")
    val npsScore: Double = 0.0,
    @SerializedName("passives")
    val passives: Int = 0,
    @SerializedName("promoters")
    val promoters: Int = 0,
    @SerializedName("ratingAverage")
    val ratingAverage: Double = 0.0,
    @SerializedName("csatScore")
    val csatScore: Double = 0.0,
    @SerializedName("negatives")
    val negatives: Int = 0,
    @SerializedName("positives")
    val positives: Int = 0,
    @SerializedName("neutrals")
    val neutrals: Int = 0,
)
