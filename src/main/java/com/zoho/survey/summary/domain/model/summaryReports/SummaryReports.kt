/*
 * Groups a survey's reports into one list per kind: cross tabs, custom individual, custom and
 * trend, each mapped by Gson from its annotated key.
 */
package com.zoho.survey.summary.domain.model.summaryReports

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * surveyId has no default, so Kotlin callers must pass it; every list starts empty rather than
 * null.
 */
data class SummaryReports(

    val surveyId: String,

    @SerializedName("crossTabs")
    val crossTabs: ArrayList<Report> = ArrayList(),

    @SerializedName("customIndividualReports")
    val customIndividualReports: ArrayList<Report> = ArrayList(),

    @SerializedName("customReports")
    val customReports: ArrayList<Report> = ArrayList(),

    @SerializedName("trendReports")
    val trendReports: ArrayList<Report> = ArrayList(),

    var defaultReport: ArrayList<Report> = ArrayList(),

    var customOnlyReports: ArrayList<Report> = ArrayList()
)
