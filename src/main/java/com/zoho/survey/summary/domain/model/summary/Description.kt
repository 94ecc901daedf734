/*
 * Holds a message text with a language code, both empty by default.
 */
package com.zoho.survey.summary.domain.model.summary

data class Description(
    val lang: String = "",
    val msg: String = ""
)
