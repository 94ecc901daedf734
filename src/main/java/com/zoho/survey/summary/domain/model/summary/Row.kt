/*
 * Holds one row of a question summary: the option's response counts and percentages, its rating,
 * score and CSAT values, nested stats, and its per-column breakdown, with a companion helper that
 * rebuilds a row around a new column list.
 */
package com.zoho.survey.summary.domain.model.summary

/**
 * msg is the only property without a default, so every construction, including toRow, must pass it
 * explicitly.
 */
data class Row(
    val columns: List<Column> = listOf(),
    val id: String = "",
    val notApplicable: NotApplicable = NotApplicable(),
    val otherOption: OtherOption = OtherOption(),
    val rank: Int = 0,
    val ratingAverage: Double = 0.0,
    val resCount: Int = 0,
    val resPercentage: Double = 0.0,
    val score: Double = 0.0,
    val seqOrder: Int = 0,
    val stats: Stats = Stats(),
    val imageUrl: String = "",
    val msg: String,
    val uniqueOrder: String = "",
    val csatScore: Double = 0.0,
) {
    companion object{
        /**
         * Copies all fifteen properties from row and swaps only columns, which is the same as
         * row.copy(columns = columnList); a property added to Row must also be passed here, or it
         * silently falls back to its default.
         */
        fun toRow(columnList: List<Column>, row: Row): Row{
            return Row(
                columns =  columnList,
                id = row.id,
                notApplicable = row.notApplicable,
                otherOption = row.otherOption,
                rank = row.rank,
                ratingAverage = row.ratingAverage,
                resCount = row.resCount,
                resPercentage = row.resPercentage,
                score = row.score,
                csatScore = row.csatScore,
                seqOrder = row.seqOrder,
                stats = row.stats,
                imageUrl = row.imageUrl,
                msg = row.msg,
                uniqueOrder = row.uniqueOrder,
            )
        }
    }
}
