/*
 * Defines a summary field record with response count, percentage, order and stats, and a helper
 * that merges two details-model fields. toField builds a new details Field, copying definition
 * attributes from its first argument and only response count, percentage, order and stats from its
 * second. The helper works only on the imported alias type, not on the summary Field class.
 */
package com.zoho.survey.summary.domain.model.summary

import com.zoho.survey.surveylist.domain.model.details.Field as FormDetailFields

/**
 * Every property has a default, so an instance can be built from partial data.
 */
data class Field(
    val defaultStatsEnabled: Boolean = false,
    val id: String = "",
    val options: List<Option> = listOf(),
    val resCount: Int = 0,
    val resPercentage: Double = 0.0,
    val seqOrder: Int = 0,
    val stats: Stats = Stats()
){
    companion object{
        // Takes the field definition from surField and the summary counts and stats from sumField.
        fun toField(surField: FormDetailFields,sumField: FormDetailFields): FormDetailFields {
            // Any details attribute not named here, such as defaultStatsEnabled, gets that
            // constructor's default, so a new property must be added here to survive the merge. If
            // sumField has resCount 12 and surField has 0, the result has 12. The options always
            // come from surField.
            return FormDetailFields(
                commentCount = surField.commentCount,
                commentEnabled = surField.commentEnabled,
                decimalFormatEnabled = surField.decimalFormatEnabled,
                encryptionEnabled = surField.encryptionEnabled,
                excludedLastOptionsCount = surField.excludedLastOptionsCount,
                format = surField.format,
                hintEnabled = surField.hintEnabled,
                id = surField.id,
                mandatoryEnabled = surField.mandatoryEnabled,
                maxLength = surField.maxLength,
                maxValue = surField.maxValue,
                minDate = surField.minDate,
                minLength = surField.minLength,
                minValue = surField.minValue,
                msg = surField.msg,
                options = surField.options,
                otherOption = surField.otherOption,
                randomEnabled = surField.randomEnabled,
                scoreOptions = surField.scoreOptions,
                trashed = surField.trashed,
                type = surField.type,
                uniqueOrder = surField.uniqueOrder,
                validation = surField.validation,
                width = surField.width,
                hint = surField.hint,
                seqNo = surField.seqNo,
                autoFill = surField.autoFill,
                autoFillType = surField.autoFillType,
                height = surField.height,
                resCount = sumField.resCount,
                resPercentage = sumField.resPercentage,
                seqOrder = sumField.seqOrder,
                stats = sumField.stats
            )
        }
    }
}
