/*
 * Holds one survey's summary report as decoded from remote JSON and converts it into the local
 * entity used for storage. Scalars are copied across as they are, while each nested DTO list is
 * mapped element by element through its own converter, so the entity's lists keep the same order
 * and size as the decoded ones.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.data.local.entity.summary.SummarySurveyEntity
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so the class can be built with no arguments, and
 * omitted fields keep the empty list, empty string, zero, false or null shown here. The
 * responderStatistics property takes the singular key responderStatistic, and response carries no
 * key annotation.
 */
@Serializable
data class SummarySurveyDto(
   @SerializedName("customVariables"            ) val customVariables            : List<CustomVariableDto>       = emptyList(),
  @SerializedName("id"                        ) val id                        : String                        ="",
  @SerializedName("modifiedTime"              ) val modifiedTime              : String                        ="",
  @SerializedName("pages"                     ) val pages                     : List<PageDto>                 = emptyList(),
  @SerializedName("crossTabReports"           ) val crossTabReports           : List<CrossTabReportDto>       = emptyList(),
  @SerializedName("resCount"                  ) val resCount                  : Int                           =0,
  @SerializedName("respondentVariables"       ) val respondentVariables       : List<RespondentVariableDto>   = emptyList(),
  @SerializedName("showResponseCountStats"    ) val showResponseCountStats    : Boolean                       =false,
  @SerializedName("stats"                     ) val stats                     : List<SummaryStatsDto>         = emptyList(),
  @SerializedName("responderStatistic"        ) val responderStatistics        : RespondentVariableDto?        =null,
  @SerializedName("surveyId"                  ) val surveyId                  : String                        = "",
  var response                  : String = ""
) {
    /**
     * Builds a new entity on each call: empty lists map to empty lists, and a null
     * responderStatistics stays null through the safe call instead of being converted.
     */
    fun toSummarySurveyEntity(): SummarySurveyEntity {

        // The response value is passed on as it stands at call time, since it is a var that can
        // change after decoding.
        return SummarySurveyEntity(
            customVariables = customVariables.map {
                it.toCustomVariable()
            },
            id = id,
            modifiedTime = modifiedTime,
            pages = pages.map {
                it.toPage()
            },
            crossTabReports = crossTabReports.map {
                it.toCrossTabReport()
            },
            resCount = resCount,
            respondentVariables = respondentVariables.map {
                it.toRespondentVariable()
            },
            responderStatistics = responderStatistics?.toRespondentVariable(),
            showResponseCountStats = showResponseCountStats,
            stats = stats.map {
                it.toSummaryStats()
            },
            surveyId = surveyId,
            response = response
        )
    }
}
