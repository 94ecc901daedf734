/*
 * Holds one file's name, size, link and id; each defaults to empty so absent keys still
 * deserialize.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.file

import kotlinx.serialization.Serializable

@Serializable
data class FileDetailsResponse(val name: String = "",
                               var filesize: String = "",
                               var url: String = "",
                               var fileid:String="")
