/*
 * Holds one question's summary data, with every property defaulted so a partly filled instance
 * still has empty lists, zero numbers and blank strings. Question is a plain open class rather
 * than a data class, so it has no generated copy. Its two builder methods therefore rebuild an
 * instance by passing each constructor field across by hand. Both return a base Question even when
 * called on a subclass, and they read any overridden open values from the receiver.
 */
package com.zoho.survey.summary.domain.model.summary

open class Question(
    open val defaultStatsEnabled: Boolean = false,
    val distributionOptions: List<DistributionOption> = emptyList(),
    val fields: List<Field> = emptyList(),
    open val id: String = "",
    val notApplicable: NotApplicable = NotApplicable(),
    open val options: List<Option> = emptyList(),
    open val zeroResponseOptions: List<Option> = emptyList(),

    val otherComment: OtherComment = OtherComment(),
    val otherOption: OtherOption = OtherOption(),
    val ratingAverage: Double = 0.0,
    val representation: Representation = Representation(),
    open val resCount: Int = 0,
    open val zeroResponseRows: List<Row> = emptyList(),
    val rows: List<Row> = emptyList(),
    val transposeRows: List<Row> = emptyList(),
    val score: Double = 0.0,
    val csatScore: Double = 0.0,
    open val stats: Stats = Stats(),
    val togglePosition: String = "",
    val statistics: Statistics = Statistics(),
    val clicks: List<List<Int>> = emptyList(),

) {
    /**
     * Returns a new Question that differs only in representation and rows; omitted arguments fall
     * back to the receiver's values, so copyWith() alone yields a copy with the same content.
     */
    fun copyWith(
        representation: Representation = this.representation,
        rows: List<Row> = this.rows,
    ): Question {
        // Any constructor parameter left out of this call would silently reset to its default in
        // the copy.
        return Question(
            defaultStatsEnabled = this.defaultStatsEnabled,
            distributionOptions = this.distributionOptions,
            fields = this.fields,
            id = this.id,
            notApplicable = this.notApplicable,
            options = this.options,
            zeroResponseOptions = this.zeroResponseOptions,
            otherComment = this.otherComment,
            otherOption = this.otherOption,
            ratingAverage = this.ratingAverage,
            representation = representation,
            resCount = this.resCount,
            zeroResponseRows = this.zeroResponseRows,
            rows = rows,
            transposeRows = this.transposeRows,
            score = this.score,
            csatScore = this.csatScore,
            stats = this.stats,
            togglePosition = this.togglePosition,
            statistics = this.statistics,
            clicks = this.clicks,
        )
    }

    // When the graph is transposed and transposed rows exist, they replace the regular rows.
    fun withTransposeRowsIfAvailable(): Question {
        // Returns the same instance when the graph is not transposed or there are no transposed
        // rows, for example transpose false with three transposeRows, or transpose true with none.
        if (!representation.graph.transpose || this.transposeRows.isEmpty()) {
            return this
        }
        val transposeRows = this.transposeRows
        // The original rows are dropped and transposeRows is kept, so calling this again on the
        // result gives the same rows.
        return Question(
            defaultStatsEnabled = this.defaultStatsEnabled,
            distributionOptions = this.distributionOptions,
            fields = this.fields,
            id = this.id,
            notApplicable = this.notApplicable,
            options = this.options,
            zeroResponseOptions = this.zeroResponseOptions,
            otherComment = this.otherComment,
            otherOption = this.otherOption,
            ratingAverage = this.ratingAverage,
            representation = this.representation,
            resCount = this.resCount,
            zeroResponseRows = this.zeroResponseRows,
            rows = transposeRows,
            transposeRows = transposeRows,
            score = this.score,
            csatScore = this.csatScore,
            stats = this.stats,
            togglePosition = this.togglePosition,
            statistics = this.statistics,
            clicks = this.clicks,
        )
    }
}
