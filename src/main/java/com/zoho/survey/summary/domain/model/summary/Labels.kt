/*
 * Groups five label lists for a summary; each defaults to an empty list rather than null.
 */
package com.zoho.survey.summary.domain.model.summary

data class Labels(
    val comments: List<Comment> = listOf(),
    val descriptions: List<Description> = listOf(),
    val fieldLabels: List<FieldLabel> = listOf(),
    val msgs: List<Msg> = listOf(),
    val optionLabels: List<OptionLabel> = listOf()
)
