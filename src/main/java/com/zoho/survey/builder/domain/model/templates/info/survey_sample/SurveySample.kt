/*
 * Serializable id-and-msg pair; both fields have defaults, so decoding tolerates either missing.
 */
package com.zoho.survey.builder.domain.model.templates.info.survey_sample

import kotlinx.serialization.Serializable

@Serializable
data class SurveySample(
    val id: String = "",
    val msg: String = ""
)
