/*
 * Serializable template details: page and question counts plus nested samples, defaulting to zero
 * counts and one SurveySample.
 */
package com.zoho.survey.builder.domain.model.templates.info

import com.zoho.survey.builder.domain.model.templates.info.survey_sample.SurveySample
import kotlinx.serialization.Serializable

@Serializable
data class TemplateInfo(
    val pages: Int = 0,
    val questions: Int = 0,
    val survey_sample: List<List<SurveySample>> = listOf(listOf(SurveySample()))
)
