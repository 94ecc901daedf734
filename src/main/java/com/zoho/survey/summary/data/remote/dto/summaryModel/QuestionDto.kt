/*
 * Holds one question's summary data as parsed from a response and turns it into the domain
 * Question model. Every property has a default (false, zero, an empty string, an empty list or an
 * empty nested DTO), so a key absent from the payload yields an empty value instead of null.
 * toQuestion walks each nested DTO and calls its own converter, so the whole DTO tree becomes
 * domain objects in one call.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Question
import kotlinx.serialization.Serializable

/**
 * The SerializedName keys are the names Gson reads. Two names differ from the JSON: the key
 * "zeroResRows" fills zeroResponseRows, and zeroResOptions becomes zeroResponseOptions in the
 * domain model.
 */
@Serializable
data class QuestionDto(
    @SerializedName("defaultStatsEnabled")
    val defaultStatsEnabled: Boolean = false,
    @SerializedName("distributionOptions")
    val distributionOptions: List<DistributionOptionDto> = listOf(),
    @SerializedName("fields")
    val fields: List<FieldDto> = listOf(),
    @SerializedName("id")
    val id: String = "",
    @SerializedName("notApplicable")
    val notApplicable: NotApplicableDto = NotApplicableDto(),
    @SerializedName("zeroResOptions")
    val zeroResOptions: List<OptionDto> = listOf(),
    @SerializedName("options")
    val options: List<OptionDto> = listOf(),
    @SerializedName("otherComment")
    val otherComment: OtherCommentDto = OtherCommentDto(),
    @SerializedName("otherOption")
    val otherOption: OtherOptionDto = OtherOptionDto(),
    @SerializedName("ratingAverage")
    val ratingAverage: Double = .0,
    @SerializedName("representation")
    val representation: RepresentationDto = RepresentationDto(),
    @SerializedName("resCount")
    val resCount: Int = 0,
    @SerializedName("zeroResRows")
    val zeroResponseRows: List<RowDto> = listOf(),
    @SerializedName("rows")
    val rows: List<RowDto> = listOf(),
    @SerializedName("transposeRows")
    val transposeRows: List<RowDto> = listOf(),
    @SerializedName("score")
    val score: Double = .0,
    @SerializedName("csatScore")
    val csatScore: Double = .0,
    @SerializedName("stats")
    val stats: StatsDto = StatsDto(),
    @SerializedName("togglePosition")
    val togglePosition: String = "",
    @SerializedName("clicks")
    val clicks: List<MutableList<Int>> = listOf(),
    @SerializedName("statistics")
    val statistics: StatisticsDto = StatisticsDto()
) {
    // Lists are mapped element by element, so order is kept and an empty list stays empty. Single
    // nested objects such as stats go through their own converters, while clicks is passed through
    // as the same list without conversion.
    fun toQuestion(): Question {
        return Question(
            defaultStatsEnabled = defaultStatsEnabled,
            distributionOptions = distributionOptions.map { it.toDistributionOption() },
            fields = fields.map { it.toField() },
            id = id,
            notApplicable = notApplicable.toNotApplicable(),
            options = options.map { it.toOption() },
            otherComment = otherComment.toOtherComment() ,
            otherOption = otherOption.toOtherOption(),
            ratingAverage = ratingAverage,
            representation = representation.toRepresentation(),
            resCount = resCount,
            rows = rows.map { it.toRow() },
            transposeRows = transposeRows.map { it.toRow() },
            zeroResponseRows = zeroResponseRows.map { it.toRow() },
            zeroResponseOptions = zeroResOptions.map { it.toOption() },
            score = score,
            csatScore = csatScore,
            stats = stats.toStats(),
            togglePosition = togglePosition,
            statistics = statistics.toStatistics(),
            clicks = clicks
        )
    }
}
