/*
 * Wraps a single response count, zero when not supplied.
 */
package com.zoho.survey.summary.domain.model.summary

import androidx.annotation.Keep

@Keep
data class OtherComment(
    val resCount: Int = 0
)
