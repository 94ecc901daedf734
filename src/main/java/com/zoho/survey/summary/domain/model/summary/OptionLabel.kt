/*
 * Describes an option label: color, id, per-language messages, and not-applicable and other-option
 * flags.
 */
package com.zoho.survey.summary.domain.model.summary

import androidx.annotation.Keep

@Keep
data class OptionLabel(
    val color: String = "",
    val id: String = "",
    val msgs: List<Msg> = emptyList(),
    val notApplicable: Boolean = false,
    val otherOption: Boolean = false
)
