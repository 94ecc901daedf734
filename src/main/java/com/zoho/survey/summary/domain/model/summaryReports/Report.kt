/*
 * A single summary report entry mapped from JSON by Gson; each property reads the key named in its
 * annotation and defaults to empty, zero or false.
 */
package com.zoho.survey.summary.domain.model.summaryReports

import com.google.gson.annotations.SerializedName

data class Report(

    @SerializedName("id")
    var id: String = "",

    @SerializedName("intervalCount")
    val intervalCount: Int = 0,

    @SerializedName("intervalType")
    val intervalType: String = "",

    @SerializedName("name")
    var name: String = "",

    @SerializedName("userCreated")
    var userCreated: Boolean = false,

    @SerializedName("viewType")
    val viewType: String = ""
)
