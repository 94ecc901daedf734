/*
 * Immutable model of a representation's type, face, variant and emote set.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Representation(
    val emoteSet: String,
    val face: String,
    val type: String,
    val variant: String
)
