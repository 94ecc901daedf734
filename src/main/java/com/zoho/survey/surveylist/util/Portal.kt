/*
 * Mutable holder pairing a portal id with a department id, both defaulting empty.
 */
package com.zoho.survey.surveylist.util

data class  Portal(
    var portalId: String? = "",
    var departmentId: String? = ""
)
