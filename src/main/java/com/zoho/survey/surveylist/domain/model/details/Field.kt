/*
 * Field describes one survey question: its settings, such as type, length and value limits,
 * options and validation, plus report figures for response count, response percentage, display
 * order and statistics. The companion's toField builds a fresh Field from an existing one, keeping
 * every setting and replacing the report figures.
 */
package com.zoho.survey.surveylist.domain.model.details

/**
 * Being a data class, equality and copy cover every constructor value, stats included; the three
 * report figures default to zero, but stats has no default and must always be given.
 */
data class Field(
    val commentCount: Int,
    val commentEnabled : Boolean,
    val decimalFormatEnabled : Boolean,
    val encryptionEnabled : Boolean,
    val excludedLastOptionsCount : Int,
    val format : String,
    val hintEnabled : Boolean,
    val id : String,
    val mandatoryEnabled: Boolean,
    val maxLength: Int,
    val maxValue : String,
    val minDate : String,
    val minLength : Int,
    val minValue : String,
    val msg : String,
    val options : List<Option>,
    val otherOption : Boolean,
    val randomEnabled : Boolean,
    val scoreOptions : List<ScoreOption>,
    val trashed: Boolean,
    val type : String,
    val uniqueOrder : String,
    val validation: ValidationField?,
    val width: Int,
    val hint: String,
    val seqNo : Int,
    val autoFill : String,
    val autoFillType :String,
    val height : Int,
    val resCount: Int = 0,
    val resPercentage: Double = 0.0,
    val seqOrder: Int = 0,
    val stats: FieldStats) {
    companion object {
        /**
         * The source's own resCount, resPercentage, seqOrder and stats are dropped, not merged;
         * for example, statsMeanValue 3.5 yields FieldStats(0.0, mean = 3.5, 0.0, 0.0).
         */
        fun toField(surField: Field, resCount: Int, resPercentage: Double,seqOrder: Int, statsMeanValue : Double) : Field {
            // Arguments are positional up to height, so their order must follow the constructor
            // exactly; swapping two same-typed ones, such as maxValue and minDate, would still
            // compile.
            return Field(
                surField.commentCount,
                surField.commentEnabled,
                surField.decimalFormatEnabled,
                surField.encryptionEnabled,
                surField.excludedLastOptionsCount,
                surField.format,
                surField.hintEnabled,
                surField.id,
                surField.mandatoryEnabled,
                surField.maxLength,
                surField.maxValue,
                surField.minDate,
                surField.minLength,
                surField.minValue,
                surField.msg,
                surField.options,
                surField.otherOption,
                surField.randomEnabled,
                surField.scoreOptions,
                surField.trashed,
                surField.type,
                surField.uniqueOrder,
                surField.validation,
                surField.width,
                surField.hint,
                surField.seqNo,
                surField.autoFill,
                surField.autoFillType,
                surField.height,
                resCount, resPercentage, seqOrder = seqOrder,
                stats = FieldStats(
                    0.0,
                    mean = statsMeanValue,
                    0.0,
                    0.0
                )
            )
        }
    }
}
