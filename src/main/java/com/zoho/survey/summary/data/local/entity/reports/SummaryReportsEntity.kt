/*
 * Holds a survey's four groups of summary reports in a form Moshi can adapt, and turns them into
 * the domain SummaryReports, where id becomes surveyId.
 */
package com.zoho.survey.summary.data.local.entity.reports

import com.squareup.moshi.JsonClass
import com.zoho.survey.summary.domain.model.summaryReports.Report
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports

@JsonClass(generateAdapter = true)
data class SummaryReportsEntity(
    var id: String,

    val crossTabs: List<Report>,

    val customIndividualReports: List<Report>,

    val customReports: List<Report>,

    val trendReports: List<Report>,
){
    /**
     * The no-arg constructor fills every list with an empty ArrayList, which keeps the ArrayList
     * casts in toSummaryReports valid.
     */
    constructor() : this("", ArrayList(), ArrayList(), ArrayList(), ArrayList())

    fun toSummaryReports(): SummaryReports {
        return SummaryReports(
            surveyId = this.id,
            crossTabs = crossTabs as ArrayList<Report>,
            customIndividualReports = customIndividualReports as ArrayList<Report>,
            customReports = customReports as ArrayList<Report>,
            trendReports = trendReports as ArrayList<Report>
        )
    }
}
