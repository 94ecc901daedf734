/*
 * Pairs a language string with message text, both empty by default.
 */
package com.zoho.survey.summary.domain.model.summary

import androidx.annotation.Keep

@Keep
data class Msg(
    val lang: String = "",
    val msg: String = ""
)
