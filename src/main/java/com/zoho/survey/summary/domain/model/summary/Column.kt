/*
 * Models one summary column: its options, question, response count and percentage, stats and a
 * value. Each toColumn overload builds a new summary column that takes its id and msg from a
 * details-layer source. Every other field is copied from the given summary column.
 */
package com.zoho.survey.summary.domain.model.summary

import com.zoho.survey.surveylist.domain.model.details.ColumnRow
import com.zoho.survey.surveylist.domain.model.details.Column as SurColumn

data class Column(
    val id: String = "",
    val msg: String = "",
    val options: List<Option> = emptyList(),
    val question: Question = Question(),
    val resCount: String = "0",
    val resPercentage: Double = 0.0,
    val stats: Stats = Stats(),
    val value: Int = 0,
    val columnHeader: String = ""
) {

    companion object {
        /**
         * The result takes id and msg from columnRow and all remaining fields, columnHeader
         * included, from column. Whatever id and msg column had are dropped.
         */
        fun toColumn(columnRow: ColumnRow, column: Column): Column {
            return Column(
                id = columnRow.id,
                msg = columnRow.msg,
                columnHeader = column.columnHeader,
                options = column.options,
                question = column.question,
                resCount = column.resCount,
                resPercentage = column.resPercentage,
                stats = column.stats,
                value = column.value
            )
        }

        /**
         * Maps the same way as the ColumnRow overload, but id and msg come from the details-layer
         * Column. That Column is imported as SurColumn because its simple name clashes with this
         * class.
         */
        fun toColumn(surColumn: SurColumn, column: Column): Column {
            return Column(
                id = surColumn.id,
                msg = surColumn.msg,
                columnHeader = column.columnHeader,
                options = column.options,
                question = column.question,
                resCount = column.resCount,
                resPercentage = column.resPercentage,
                stats = column.stats,
                value = column.value
            )
        }
    }

}
