/*
 * Carries a cross-tab report's fields, each with a default value and a JSON key name, and converts
 * the report into the domain CrossTabReport.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.CrossTabReport
import kotlinx.serialization.Serializable

@Serializable
data class CrossTabReportDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("pages")
    val pages: List<PageDto> = listOf(),
    @SerializedName("resCount")
    val resCount: Int = 0,
    @SerializedName("rowId")
    val rowId: String = "",
    @SerializedName("showResponseCountStats")
    val showResponseCountStats: Boolean = false,
    @SerializedName("surveyId")
    val surveyId: String = ""
)
{
    /**
     * Maps each PageDto through toPage in list order and passes the fields by position, so this
     * argument order must match the order of CrossTabReport's constructor parameters.
     */
    fun toCrossTabReport(): CrossTabReport {
        return CrossTabReport(
            id,
            name,
            pages.map { it.toPage() },
            resCount,
            rowId,
            showResponseCountStats,
            surveyId
        )
    }
}
