/*
 * Holds one individual survey response as received from the remote API and turns it into either
 * the local database entity or the domain model. Parsing fills the class; then one of its two
 * mappers copies each scalar field unchanged and converts each nested DTO through that DTO's own
 * mapper. Both mappers pass the same set of values and differ only in target type.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.data.local.entity.individualSummayModel.IndividualSummaryEntity
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualSummary
import kotlinx.serialization.Serializable

/**
 * Annotated for both Gson (SerializedName) and kotlinx serialization. Every property has a
 * default, so a field absent from the payload becomes an empty string, an empty list, false or a
 * default nested DTO rather than null. csatScore reuses NpsRatingDto, so CSAT and NPS values share
 * one shape. response has no SerializedName and is a var, so it can be assigned after
 * construction; the mappers copy whatever value it holds when they are called.
 */
@Serializable
data class IndividualSummaryDto(
    @SerializedName("averageRating")
    val averageRating: AverageRatingDto = AverageRatingDto(),
    @SerializedName("collectorId")
    val collectorId: String = "",
    @SerializedName("csatScore")
    val csatScore: NpsRatingDto = NpsRatingDto(),
    @SerializedName("userAgent")
    val userAgent: String = "",

    @SerializedName("customVariables")
    val customVariables: List<CustomVariableDto> = emptyList(),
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
    val npsRating: NpsRatingDto = NpsRatingDto(),
    @SerializedName("pages")
    val pages: List<PageDto> = emptyList(),
    @SerializedName("publicResponseUrl")
    val publicResponseUrl: String = "",
    @SerializedName("respondentVariables")
    val respondentVariables: List<RespondentVariableDto> = emptyList(),
    @SerializedName("responseNotes")
    val responseNotes: List<ResponseNotesDto> = emptyList(),
    @SerializedName("responseUniqueId")
    val responseUniqueId: String = "",
    @SerializedName("responseViewType")
    val responseViewType: String = "",
    @SerializedName("score")
    val score: ScoreDto = ScoreDto(),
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
    val totalRating: TotalRatingDto = TotalRatingDto(),

    var response: String = ""
){
    // Builds the entity for local storage. Nested objects go through toAverageRating, toNpsRating,
    // toScore and toTotalRating, and each list is mapped element by element in order: three
    // PageDto items give three pages in the same order, and an empty list gives an empty list.
    // tags is passed through without mapping because it is already a list of strings.
    fun toIndividualSummaryEntity() : IndividualSummaryEntity{
        return IndividualSummaryEntity(
            averageRating = this.averageRating.toAverageRating(),
            collectorId = this.collectorId,
            userAgent = this.userAgent,
            ip = this.ip,
            csatScore = this.csatScore.toNpsRating(),

            customVariables = this.customVariables.map { it.toCustomVariable() },
            endDate = this.endDate,
            hidden = this.hidden,
            id = this.id ,
            language = this.language,
            npsRating = this.npsRating.toNpsRating(),
            pages = this.pages.map { it.toPage() },
            publicResponseUrl = this.publicResponseUrl,
            respondentVariables = this.respondentVariables.map { it.toRespondentVariable() },
            responseUniqueId = this.responseUniqueId,
            responseViewType = this.responseViewType,
            score = this.score.toScore(),
            startDate = this.startDate,
            status = this.status,
            surveyModifiedTime = this.surveyModifiedTime,

            surveyWebUrl = this.surveyWebUrl,
            tags = this.tags,
            timeTaken = this.timeTaken ,
            totalRating = this.totalRating.toTotalRating(),
            response = this.response
        )
    }
    // Performs the same conversion as toIndividualSummaryEntity but targets the domain model. A
    // field added to this class must be added to both mappers to reach both targets.
    fun toIndividualSummary() : IndividualSummary{
        return IndividualSummary(
            averageRating = this.averageRating.toAverageRating(),
            collectorId = this.collectorId,
            csatScore = this.csatScore.toNpsRating(),
            userAgent = this.userAgent,
            customVariables = this.customVariables.map { it.toCustomVariable() },
            endDate = this.endDate,
            hidden = this.hidden,
            id = this.id ,
            language = this.language,
            ip = this.ip,
            npsRating = this.npsRating.toNpsRating(),
            pages = this.pages.map { it.toPage() },
            publicResponseUrl = this.publicResponseUrl,
            respondentVariables = this.respondentVariables.map { it.toRespondentVariable() },
            responseUniqueId = this.responseUniqueId,
            responseViewType = this.responseViewType,
            score = this.score.toScore(),
            startDate = this.startDate,
            status = this.status,
            surveyModifiedTime = this.surveyModifiedTime,
            surveyWebUrl = this.surveyWebUrl,
            tags = this.tags,
            timeTaken = this.timeTaken ,
            totalRating = this.totalRating.toTotalRating(),
            response = this.response
        )
    }
}
