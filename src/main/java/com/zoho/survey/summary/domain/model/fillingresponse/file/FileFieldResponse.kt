/*
 * Bundles a field's uploaded FileDetailsResponse entries with its ids and URL; all properties have
 * defaults, so absent keys still decode.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.file

import kotlinx.serialization.Serializable

@Serializable
data class FileFieldResponse(val response: List<FileDetailsResponse> = emptyList(),
                             var fieldId: String = "",
                             var url: String = "",
                             var questionId: String = "")
