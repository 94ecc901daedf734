/*
 * A serializable record that pairs a response id with its file-field answers; missing fields
 * default to empty.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.file

import kotlinx.serialization.Serializable

@Serializable
data class FileResponse(
    val response: List<FileFieldResponse> = emptyList(),
    var responseId: String = "",
)
