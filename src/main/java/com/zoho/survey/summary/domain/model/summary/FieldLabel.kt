/*
 * Links a field id to its list of messages, empty by default.
 */
package com.zoho.survey.summary.domain.model.summary

data class FieldLabel(
    val id: String = "",
    val msgs: List<Msg> = listOf()
)
