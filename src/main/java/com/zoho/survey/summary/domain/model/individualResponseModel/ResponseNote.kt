/*
 * Models a note on a response, keeping owner and created or modified times as plain strings.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

data class ResponseNote(
    val id: String = "",
    val title: String = "",
    val message: String = "",
    val ownerName: String = "",
    val ownerZuid: String = "",
    val createdTime: String = "",
    val modifiedTime: String = ""
)
