/*
 * Holds one question's summary for a default report as an immutable value: response count, score,
 * rating average, stats, options, fields and rows. Every property has a default, so absent data
 * becomes an empty string, an empty list, zero, false or a freshly built sub-object rather than
 * null.
 */
package com.zoho.survey.summary.domain.model.defaultReports

import com.zoho.survey.summary.domain.model.summary.DistributionOption
import com.zoho.survey.summary.domain.model.summary.NotApplicable
import com.zoho.survey.summary.domain.model.summary.OtherComment
import com.zoho.survey.summary.domain.model.summary.OtherOption
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.model.summary.Row
import com.zoho.survey.summary.domain.model.summary.Stats

/**
 * Equality, hashCode and copy() cover all fifteen properties, since each is a constructor
 * parameter.
 */
data class DefaultQuestion(
    val defaultStatsEnabled: Boolean = false,
    val distributionOptions: List<DistributionOption> = listOf(),
    val fields: List<DefaultField> = listOf(),
    val id: String = "",
    val notApplicable: NotApplicable = NotApplicable(),
    val options: List<DefaultOption> = listOf(),
    val otherComment: OtherComment = OtherComment(),
    val otherOption: OtherOption = OtherOption(),
    val ratingAverage: Double = 0.0,
    val representation: Representation = Representation(),
    val resCount: Int = 0,
    val rows: List<Row> = listOf(),
    val score: Double = 0.0,
    val stats: Stats = Stats(),
    val togglePosition: String = "",
)
