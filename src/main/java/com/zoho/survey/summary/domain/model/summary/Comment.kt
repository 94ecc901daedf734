/*
 * Pairs a message text with a lang value, both empty by default.
 */
package com.zoho.survey.summary.domain.model.summary

data class Comment(
    val lang: String = "",
    val msg: String = ""
)
