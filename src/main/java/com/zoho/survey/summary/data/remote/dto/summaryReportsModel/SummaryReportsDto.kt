/*
 * Holds a survey summary's four report lists (cross tabs, custom individual, custom and trend
 * reports), named to match the JSON keys, and turns them into the local entity for one survey.
 */
package com.zoho.survey.summary.data.remote.dto.summaryReportsModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.data.local.entity.reports.SummaryReportsEntity
import kotlinx.serialization.Serializable

/**
 * With kotlinx serialization, a key that is missing from the input leaves its list empty, not
 * null.
 */
@Serializable
data class SummaryReportsDto(
    @SerializedName("crossTabs")
    val crossTabs: List<ReportDto> = emptyList(),

    @SerializedName("customIndividualReports")
    val customIndividualReports: List<ReportDto> = emptyList(),

    @SerializedName("customReports")
    val customReports: List<ReportDto> = emptyList(),

    @SerializedName("trendReports")
    val trendReports: List<ReportDto> = emptyList()
) {
    /**
     * Each list is mapped element by element through toReport, which keeps its order and size. The
     * entity's id is the given surveyId.
     */
    fun toSummaryReportsEntity(
        isShared: Boolean,
        surveyId: String
    ) : SummaryReportsEntity {
        val crossTabsList = crossTabs.map { it.toReport() }
        val customIndividualReportsList = customIndividualReports.map { it.toReport()  }
        val customReportsList = customReports.map { it.toReport()  }
        val trendReportsList = trendReports.map { it.toReport() }
        return SummaryReportsEntity(
            id = surveyId,
            crossTabs = crossTabsList,
            customIndividualReports = customIndividualReportsList,
            customReports = customReportsList,
            trendReports = trendReportsList
        )
    }
}
